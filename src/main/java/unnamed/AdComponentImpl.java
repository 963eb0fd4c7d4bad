/*
 * Assembles the object graph that one ad component needs, from a shared ComponentFactory (with its
 * baseModule), a DataComponent that carries the request and an AdsModule. The constructor creates
 * each provider only after the providers it takes. It gathers listener registrations into sets
 * with SetBuilder and passes each set to the factory that reads it. The public methods then read
 * from these providers. createAdEnvironment, createLocalEnvironment and createOverlayController
 * each call createRequestOptions, so its list is assembled again on every such call. The collector
 * provider is created empty and receives its delegate near the end of the constructor, so that
 * step must stay after overlayHolder is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.internal.ads.zzcgy;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class AdComponentImpl extends AdComponent {
    public final ComponentFactory componentFactory;
    public final AdsModule adsModule;
    public final DataComponent dataComponent;
    /**
     * Shared state object given to NativeAdLoaderFactory, BundleFactory and CacheFactory, so those
     * three providers work on the same SignalHolder instance.
     */
    public final SignalHolder signalHolder = new SignalHolder();
    /**
     * Read only by CombinedProvider, which pairs it with the connection wrapper.
     */
    public final EventQueue eventQueue = new EventQueue();

    /**
     * Built from dataComponent and passed to most of the factories below, so request data reaches
     * them through this one provider.
     */
    public final Provider<AdRequest2> requestSource;
    public final Provider<ListenerRegistration<AdSignals>> nativeAdLoader;
    /**
     * Left as a raw Provider. Both nativeAdLoader and bundleProvider take it, each paired with
     * signalHolder.
     */
    public final Provider adRequestProvider;
    public final Provider<AdRenderer> adRendererProvider;
    public final Provider<JSONObject> jsonProvider;
    public final Provider<AdContent> sessionProvider;
    public final Provider<AdManager> bridgeProvider;
    public final Provider<ClickHandler> trackerProvider;
    public final Provider<ResponseHandler> adManagerProvider;
    public final Provider<Set<ListenerRegistration<AdSignals>>> clickProvider;
    public final Provider<Connection> connectionProvider;
    public final Provider<EventDispatcher> connectionWrapper;
    public final Provider<ListenerRegistration<AdSignals>> combinedProvider;
    public final Provider<Set<ListenerRegistration<AdSignals>>> interceptorSet;
    public final Provider<SignalsResponse> responseProvider;
    public final Provider<ListenerRegistration<AdLoader>> threadProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<ClientInfo> clientInfoProvider;
    public final Provider<AdPayload> contextHolder;
    public final Provider<AssetLoader> assetProvider;
    public final Provider<View> viewProvider;
    public final Provider<ListenerRegistration<AdLoader>> loaderHolder;
    public final Provider<Set<ListenerRegistration<AdLoader>>> interstitialSet;
    public final Provider<NativeSignals> nativeSignalProvider;
    public final Provider<TokenIssuer> tokenProvider;
    public final Provider<SdkBridge> sdkProvider;
    public final Provider<ListenerRegistration<AdListener>> linkProvider;
    public final Provider<ListenerRegistration<AdListener>> sizeProvider;
    public final Provider<ListenerRegistration<AdListener>> scriptProvider;
    public final Provider<Set<ListenerRegistration<AdListener>>> endpointSet;
    public final Provider<AdValidator> validatorProvider;
    public final Provider<AdUnit> adUnitProvider;

    public final Provider<EventProvider> eventProvider;
    public final Provider<ListenerRegistration<AdSlot>> messageProvider;
    public final Provider<ListenerRegistration<AdCallback>> gateProvider;
    public final Provider<ListenerRegistration<AdSlot>> contextProvider;
    public final Provider<ListenerRegistration<AdSlot>> sdkSlotProvider;
    public final Provider<Set<ListenerRegistration<AdCallback>>> adCallbackSet;
    public final Provider<CallbackRegistry> callbackRegistryProvider;
    public final Provider<ListenerRegistration<AdSlot>> frameProvider;
    public final Provider<ListenerRegistration<AdSlot>> bannerProvider;
    public final Provider<Set<ListenerRegistration<AdSlot>>> cookieProvider;
    public final Provider<Set<ListenerRegistration<AdSlot>>> hookSet;
    public final Provider<ContentSpec> signalsProvider;
    public final Provider<AdAdapter> configProvider;
    public final Provider<ListenerRegistration<AdAdapter>> pageProvider;
    public final Provider<Set<ListenerRegistration<AdAdapter>>> bannerSet;
    public final Provider<AdapterHolder> adapterProvider;
    public final Provider<ListenerRegistration<VastParser>> pixelProvider;
    public final Provider<ListenerRegistration<VastParser>> vastProvider;
    public final Provider<Set<ListenerRegistration<VastParser>>> trackingSet;
    public final Provider<StatusProvider> statusProvider;
    public final Provider<TokenSource> tokenSource;
    public final Provider<ListenerRegistration<AdOverlay>> bundleProvider;
    public final Provider<BundleProvider> clockProvider;
    public final Provider<ListenerRegistration<zzo>> cacheProvider;
    public final Provider<ListenerRegistration<zzo>> timerProvider;
    public final Provider<Set<ListenerRegistration<zzo>>> reporterSet;
    public final Provider<MediaSource> mediaProvider;
    public final Provider<Set<ListenerRegistration<VideoController.VideoLifecycleCallbacks>>> videoSet;
    public final Provider<FormatProvider> formatProvider;
    public final Provider<ListenerRegistration<VideoListener>> renderProvider;
    public final Provider<Set<ListenerRegistration<VideoListener>>> overlaySet;
    public final Provider<PanelProvider> panelProvider;
    public final Provider<ListenerRegistration<AdViewListener>> networkProvider;
    public final Provider<ListenerRegistration<AdViewListener>> linkTracker;
    public final Provider<Set<ListenerRegistration<AdViewListener>>> viewSet;
    public final Provider<ViewHolder> viewHolder;
    public final Provider<ListenerRegistration<AdBridge>> bridgeHolder;
    public final Provider<Set<ListenerRegistration<AdBridge>>> listenerSet;
    public final Provider<ReportProvider> reportProvider;
    public final Provider<Set<ListenerRegistration<AdOverlay>>> sessionHolder;
    public final Provider<ListenerRegistration<AdOverlay>> pageHolder;
    public final Provider<ListenerRegistration<AdOverlay>> layoutHolder;
    public final Provider<ListenerRegistration<AdOverlay>> dialogProvider;
    public final Provider<Set<ListenerRegistration<AdOverlay>>> adSet;
    public final Provider<RequestOptions> interactorProvider;
    /**
     * Supplied by RandomFactory over dataComponent. Only queryProvider reads it.
     */
    public final Provider<String> randomHolder;
    public final Provider<QueryBuilder> queryProvider;
    public final Provider<Set<ListenerRegistration<HeaderValue>>> headerSet;
    public final Provider<HeaderMap> headerMap;
    public final Provider<AdEnvironment> sessionController;
    public final Provider<AdContext> statsHolder;
    public final Provider<InteractionHandler> urlHolder;
    /**
     * Declared as a DelegateFactory so it can be handed to OverlayProviderImpl before the
     * BridgeDelegate it forwards to exists.
     */
    public final Provider<AdManagerBridge> collector;
    public final Provider overlayProvider;
    public final Provider<OverlayController> overlayHolder;
    public final Provider<Set<ListenerRegistration<AdSignalsHolder>>> ticketHolder;
    public final Provider<AdCollector> pingProvider;
    public final Provider<ViewStateHolder> viewStateProvider;
    public final Provider<ListenerRegistration<AdSignalsHolder>> viewStateHolder;
    public final Provider<Set<ListenerRegistration<AdSignalsHolder>>> callbackProvider;
    public final Provider<Set<ListenerRegistration<AdSignalsHolder>>> callbackSet;
    public final Provider<AudioFocus> auditProvider;
    public final Provider<SignalProvider> signalProvider;
    public final Provider<AdSettings> eventSource;
    public final Provider<zzb> pixelHolder;
    public final Provider<Set<ListenerRegistration<AdMeasure>>> measureSet;
    public final Provider<ListenerRegistration<AdMeasure>> measureProvider;

    /**
     * Created once per component. Only PixelHolderFactory receives it.
     */
    public final ViewabilityTracker viewabilityTracker;
    /**
     * Created once per component. Only AudioFocusFactory receives it.
     */
    public final ResultHolder resultHolder;
    public final Provider<WebViewFactory> componentProvider;

    /**
     * Order matters here. A final field read through this must be assigned on an earlier line, so
     * a step cannot move above the steps that build its inputs. The adProvider argument is not
     * read in this body.
     */
    public AdComponentImpl(ComponentFactory componentFactory, DataComponent dataComponent, AdsModule adsModule, AdProvider adProvider) {
        super();
        this.componentFactory = componentFactory;
        this.adsModule = adsModule;
        this.dataComponent = dataComponent;
        this.viewabilityTracker = new ViewabilityTracker();
        this.resultHolder = new ResultHolder();

        this.requestSource = new RequestSource(this.dataComponent);

        // Combines the Android context, requestSource and the baseModule ticket into one request
        // provider. nativeAdLoader on the next line and bundleProvider further down both depend on
        // it.
        this.adRequestProvider = DoubleCheck.provider(new AdRequestFactory(ComponentFactory.provideContext(componentFactory), this.requestSource, Providers.provideTicket(componentFactory.baseModule)));
        this.nativeAdLoader = DoubleCheck.provider(new NativeAdLoaderFactory(this.signalHolder, this.adRequestProvider));
        this.adRendererProvider = DoubleCheck.provider(new AdRendererFactory(Providers.provideToken(componentFactory.baseModule)));
        this.jsonProvider = DoubleCheck.provider(new JsonFactory(this.requestSource));
        this.sessionProvider = DoubleCheck.provider(new SessionFactory(this.requestSource, Providers.provideLoader(componentFactory.baseModule), this.jsonProvider, RandomSource.instance()));
        this.bridgeProvider = DoubleCheck.provider(new AdManagerFactory(ComponentFactory.provideSettings(componentFactory), this.sessionProvider));
        // Absent.instance() takes the place of the third dependency, so ResponseHandlerFactory
        // gets no value from a real source there.
        this.trackerProvider = DoubleCheck.provider(new ResponseHandlerFactory(this.sessionProvider, this.adRendererProvider, (Provider) Absent.instance()));

        // adManagerProvider is the most widely used provider here. clickProvider, cookieProvider
        // and callbackProvider wrap it, and getRequestBuilder and componentProvider read it
        // directly.
        this.adManagerProvider = DoubleCheck.provider(new ResponseFactory(this.adRendererProvider, this.bridgeProvider, Providers.provideExecutor(componentFactory.baseModule), this.trackerProvider, Providers.provideLinkSource(componentFactory.baseModule)));
        this.clickProvider = DoubleCheck.provider(new ClickFactory(this.adManagerProvider, (Provider) Empty.instance(), this.jsonProvider));
        // connectionProvider comes from adsModule. It feeds connectionWrapper here and, later,
        // eventProvider and overlayProvider.
        this.connectionProvider = new ConnectionSource(adsModule);
        this.connectionWrapper = new ConnectionWrapper(this.connectionProvider);
        this.combinedProvider = new CombinedProvider(this.eventQueue, this.connectionWrapper);
        // The two counts match the calls that follow: the first counts single add calls and the
        // second counts addCollection calls. Here 156 and 158 make two adds, and 154, 155 and 157
        // make three collections. Every later SetBuilder keeps this rule, so adding or removing an
        // entry means changing the matching count.
        SetBuilder interceptorBuilder = SetBuilders.newBuilder(2, 3);
        interceptorBuilder.addCollection(ComponentFactory.provideRequestInterceptor(componentFactory));
        interceptorBuilder.addCollection(ComponentFactory.provideResponseInterceptor(componentFactory));
        interceptorBuilder.add(this.nativeAdLoader);
        interceptorBuilder.addCollection(this.clickProvider);
        interceptorBuilder.add(this.combinedProvider);
        // The interceptor set mixes framework interceptors with local registrations.
        // ResponseProvider reads it, so getSignalsResponse and createOverlayController both see
        // every entry.
        this.interceptorSet = interceptorBuilder.build();

        this.responseProvider = DoubleCheck.provider(new ResponseProvider(this.interceptorSet));
        // A single scheduler provider is shared by the thread, size, message, gate, pixel, timer
        // and network factories, by sessionController and by createOverlayController.
        this.schedulerProvider = DoubleCheck.provider(Schedulers.create());
        this.threadProvider = DoubleCheck.provider(new ThreadFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        this.clientInfoProvider = new ClientInfoSource(dataComponent);
        this.contextHolder = new ContextSource(dataComponent);

        this.assetProvider = DoubleCheck.provider(new AssetFactory(Providers.provideParser(componentFactory.baseModule), Providers.provideRandom(componentFactory.baseModule), this.requestSource, this.contextHolder));
        this.viewProvider = new ViewFactory(adsModule);
        // provideUnit and the adUnitProvider field hold the same object. loaderHolder,
        // scriptProvider, bannerProvider, linkTracker and dialogProvider therefore all draw from
        // one AdUnit provider, even though some use the local and some the field.
        Provider<AdUnit> provideUnit = DoubleCheck.provider(new AdUnitFactory(ComponentFactory.provideSettings(componentFactory), (Provider) Empty.instance(), Providers.provideExecutor(componentFactory.baseModule), Providers.provideMeasure(componentFactory.baseModule), this.clientInfoProvider, this.requestSource, ComponentFactory.provideBundleSource(componentFactory), this.assetProvider, this.viewProvider, Providers.provideTimer(componentFactory.baseModule), ComponentFactory.provideStorage(componentFactory), Providers.provideEvents(componentFactory.baseModule)));
        this.adUnitProvider = provideUnit;
        this.loaderHolder = new LoaderFactory(provideUnit, (Provider) Empty.instance());
        // Example of the count rule: adds on 173, 176 and 177 give 3, and collections on 174 and
        // 175 give 2.
        SetBuilder interstitialBuilder = SetBuilders.newBuilder(3, 2);
        interstitialBuilder.add(ComponentFactory.provideViewInterceptor(componentFactory));
        interstitialBuilder.addCollection(ComponentFactory.provideVideoInterceptor(componentFactory));
        interstitialBuilder.addCollection(ComponentFactory.provideAudioInterceptor(componentFactory));
        interstitialBuilder.add(this.threadProvider);
        interstitialBuilder.add(this.loaderHolder);
        this.interstitialSet = interstitialBuilder.build();
        // Built from interstitialSet. clockProvider and componentProvider also depend on it, and
        // both environment methods read it.
        this.nativeSignalProvider = DoubleCheck.provider(new NativeSignalFactory(this.interstitialSet));

        // tokenProvider and sdkProvider are used together from here on. linkProvider,
        // sdkSlotProvider, renderProvider and bridgeHolder each take both, with Empty.instance()
        // between them.
        this.tokenProvider = DoubleCheck.provider(new TokenFactory(ComponentFactory.provideSettings(componentFactory), Providers.provideBundle(componentFactory.baseModule), Providers.provideDialog(componentFactory.baseModule), this.clientInfoProvider, this.requestSource, Providers.provideParser(componentFactory.baseModule)));
        this.sdkProvider = DoubleCheck.provider(new SdkFactory(ComponentFactory.provideSettings(componentFactory), Providers.provideBundle(componentFactory.baseModule), this.clientInfoProvider, this.requestSource, Providers.provideParser(componentFactory.baseModule), Providers.provideHandler(componentFactory.baseModule), ComponentFactory.provideLocalStorage(componentFactory)));
        this.linkProvider = DoubleCheck.provider(new LinkFactory(this.tokenProvider, (Provider) Empty.instance(), this.sdkProvider));
        this.sizeProvider = DoubleCheck.provider(new SizeFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        this.scriptProvider = new ScriptFactory(provideUnit, (Provider) Empty.instance());
        SetBuilder endpointBuilder = SetBuilders.newBuilder(5, 2);
        endpointBuilder.add(ComponentFactory.provideLinkListener(componentFactory));
        endpointBuilder.add(ComponentFactory.provideSizeListener(componentFactory));
        endpointBuilder.addCollection(ComponentFactory.provideScriptListener(componentFactory));
        endpointBuilder.addCollection(ComponentFactory.provideEndpointListener(componentFactory));
        endpointBuilder.add(this.linkProvider);
        endpointBuilder.add(this.sizeProvider);
        endpointBuilder.add(this.scriptProvider);
        this.endpointSet = endpointBuilder.build();
        // The validator sees only what endpointSet holds, so a registration missing from the
        // builder above never reaches it.
        this.validatorProvider = DoubleCheck.provider(new ValidatorFactory(this.endpointSet));
        // eventProvider is consumed by contextProvider, pageHolder and createRequestOptions, where
        // AdsModule.toEventSet turns its value into one registration.
        this.eventProvider = DoubleCheck.provider(new EventProviderFactory(ComponentFactory.provideSettings(componentFactory), this.connectionProvider, this.requestSource, Providers.provideLoader(componentFactory.baseModule)));
        this.contextProvider = new SlotFactory(adsModule, this.eventProvider);

        this.sdkSlotProvider = DoubleCheck.provider(new ContextFactory(this.tokenProvider, (Provider) Empty.instance(), this.sdkProvider));
        this.messageProvider = DoubleCheck.provider(new MessageFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        this.gateProvider = DoubleCheck.provider(new GateFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));

        // One framework collection (204) and one local registration (205), hence the counts 1 and
        // 1.
        SetBuilder adCallbackBuilder = SetBuilders.newBuilder(1, 1);
        adCallbackBuilder.addCollection(ComponentFactory.provideEventListener(componentFactory));
        adCallbackBuilder.add(this.gateProvider);
        this.adCallbackSet = adCallbackBuilder.build();

        // One registry provider is shared by frameProvider and vastProvider, so both slot and VAST
        // registrations use the same CallbackRegistry source.
        this.callbackRegistryProvider = DoubleCheck.provider(new TicketFactory(this.adCallbackSet, this.requestSource));
        this.frameProvider = new FrameFactory(this.callbackRegistryProvider, (Provider) Empty.instance());
        this.bannerProvider = new BannerFactory(provideUnit, (Provider) Empty.instance());
        this.cookieProvider = DoubleCheck.provider(new CookieFactory(this.adManagerProvider, (Provider) Empty.instance(), this.jsonProvider));

        // Ten entries: adds on 214, 215, 219, 221, 222, 223 and 225 make seven, and collections on
        // 216, 217 and 226 make three.
        SetBuilder hookBuilder = SetBuilders.newBuilder(7, 3);
        hookBuilder.add(ComponentFactory.provideCacheListener(componentFactory));
        hookBuilder.add(ComponentFactory.provideViewListener(componentFactory));
        hookBuilder.addCollection(ComponentFactory.provideFrameListener(componentFactory));
        hookBuilder.addCollection(ComponentFactory.provideBannerListener(componentFactory));

        hookBuilder.add(this.contextProvider);

        hookBuilder.add(this.sdkSlotProvider);
        hookBuilder.add(this.messageProvider);
        hookBuilder.add(this.frameProvider);

        hookBuilder.add(this.bannerProvider);
        hookBuilder.addCollection(this.cookieProvider);
        this.hookSet = hookBuilder.build();
        // signalsProvider must exist before tokenSource is built, and it is also returned by
        // getContentSpec.
        this.signalsProvider = DoubleCheck.provider(new SignalsFactory(this.hookSet));

        // This local is used only by ConfigFactory. componentProvider calls provideRandom again on
        // its own.
        Provider random = Providers.provideRandom(componentFactory.baseModule);

        this.configProvider = DoubleCheck.provider(new ConfigFactory(this.requestSource, random));
        this.pageProvider = new PageFactory(this.configProvider, (Provider) Empty.instance());
        SetBuilder bannerBuilder = SetBuilders.newBuilder(1, 1);
        bannerBuilder.addCollection(ComponentFactory.provideDialogListener(componentFactory));
        bannerBuilder.add(this.pageProvider);
        this.bannerSet = bannerBuilder.build();
        // The adapter provider depends only on bannerSet, which holds the dialog listeners and
        // pageProvider. getRequestBuilder, overlayProvider and createOverlayController all read
        // it.
        this.adapterProvider = DoubleCheck.provider(new AdapterFactory(this.bannerSet));

        this.pixelProvider = DoubleCheck.provider(new PixelFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        this.vastProvider = new VastFactory(this.callbackRegistryProvider, (Provider) Empty.instance());
        SetBuilder trackingBuilder = SetBuilders.newBuilder(2, 1);
        trackingBuilder.addCollection(ComponentFactory.provideStatusListener(componentFactory));
        trackingBuilder.add(this.pixelProvider);
        trackingBuilder.add(this.vastProvider);
        this.trackingSet = trackingBuilder.build();
        this.statusProvider = DoubleCheck.provider(new StatusFactory(this.trackingSet));
        // tokenSource needs signalsProvider and statusProvider, so hookSet and trackingSet must
        // both be built before this line. sessionHolder, ticketHolder and createRequestOptions use
        // it.
        this.tokenSource = DoubleCheck.provider(new TokenSourceFactory(this.requestSource, this.signalsProvider, this.statusProvider));
        this.bundleProvider = DoubleCheck.provider(new BundleFactory(this.signalHolder, this.adRequestProvider));
        // clockProvider reads nativeSignalProvider and is then paired with signalHolder in
        // cacheProvider, so that registration also shares the holder state.
        this.clockProvider = DoubleCheck.provider(new ClockFactory(this.nativeSignalProvider));
        this.cacheProvider = new CacheFactory(this.signalHolder, this.clockProvider);
        this.timerProvider = DoubleCheck.provider(new TimerFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        SetBuilder reporterBuilder = SetBuilders.newBuilder(2, 1);
        reporterBuilder.addCollection(ComponentFactory.provideTimerListener(componentFactory));
        reporterBuilder.add(this.cacheProvider);
        reporterBuilder.add(this.timerProvider);
        this.reporterSet = reporterBuilder.build();
        this.mediaProvider = DoubleCheck.provider(new MediaFactory(this.reporterSet));
        // Counts 0 and 1: videoSet holds only the framework media listeners, with no local
        // registration.
        SetBuilder videoBuilder = SetBuilders.newBuilder(0, 1);
        videoBuilder.addCollection(ComponentFactory.provideMediaListener(componentFactory));
        this.videoSet = videoBuilder.build();
        this.formatProvider = DoubleCheck.provider(new FormatFactory(this.videoSet));
        this.renderProvider = DoubleCheck.provider(new RenderFactory(this.tokenProvider, (Provider) Empty.instance(), this.sdkProvider));
        // Counts 1 and 0: renderProvider is the only entry.
        SetBuilder overlayBuilder = SetBuilders.newBuilder(1, 0);
        overlayBuilder.add(this.renderProvider);
        this.overlaySet = overlayBuilder.build();
        this.panelProvider = DoubleCheck.provider(new PanelFactory(this.overlaySet));
        this.networkProvider = DoubleCheck.provider(new NetworkFactory(this.schedulerProvider, Providers.provideExecutor(componentFactory.baseModule)));
        this.linkTracker = new LinkTrackerFactory(this.adUnitProvider, (Provider) Empty.instance());
        SetBuilder viewBuilder = SetBuilders.newBuilder(2, 1);
        viewBuilder.addCollection(ComponentFactory.provideNetworkListener(componentFactory));
        viewBuilder.add(this.networkProvider);
        viewBuilder.add(this.linkTracker);
        this.viewSet = viewBuilder.build();
        this.viewHolder = new ViewHolderFactory(this.viewSet);
        this.bridgeHolder = DoubleCheck.provider(new BridgeFactory(this.tokenProvider, (Provider) Empty.instance(), this.sdkProvider));
        SetBuilder listenerBuilder = SetBuilders.newBuilder(1, 0);
        listenerBuilder.add(this.bridgeHolder);
        this.listenerSet = listenerBuilder.build();
        // Empty.instance() again stands in for one input, while viewHolder and listenerSet supply
        // the view and bridge registrations.
        this.reportProvider = DoubleCheck.provider(new ReportFactory(this.viewHolder, this.listenerSet, (Provider) Empty.instance(), Providers.provideMeasure(componentFactory.baseModule)));
        // sessionHolder yields a whole set, so it is merged with addCollection on 294 and counted
        // among that builder's collections.
        this.sessionHolder = new SessionHolderFactory(adsModule, this.tokenSource);

        this.pageHolder = new PageHolderFactory(this.adsModule, this.eventProvider);
        this.layoutHolder = new LayoutFactory(this.adsModule, ComponentFactory.provideContext(componentFactory), Providers.provideLoader(componentFactory.baseModule), this.requestSource, ComponentFactory.provideCapabilities(componentFactory));
        this.dialogProvider = new DialogFactory(this.adUnitProvider, (Provider) Empty.instance());
        // Twelve entries: adds on 287–289, 293, 295 and 297–299 make eight, and collections on
        // 290–292 and 294 make four.
        SetBuilder adBuilder = SetBuilders.newBuilder(8, 4);
        adBuilder.add(ComponentFactory.provideSlotListener(componentFactory));
        adBuilder.add(ComponentFactory.provideMessageListener(componentFactory));
        adBuilder.add(ComponentFactory.provideGateListener(componentFactory));
        adBuilder.addCollection(ComponentFactory.provideTicketListener(componentFactory));
        adBuilder.addCollection(ComponentFactory.provideCallbackListener(componentFactory));
        adBuilder.addCollection(ComponentFactory.provideInteractionListener(componentFactory));
        adBuilder.add(ComponentFactory.provideRenderListener(componentFactory));
        adBuilder.addCollection(this.sessionHolder);
        adBuilder.add(this.pageHolder);

        adBuilder.add(this.layoutHolder);
        adBuilder.add(this.bundleProvider);
        adBuilder.add(this.dialogProvider);
        this.adSet = adBuilder.build();
        // interactorProvider is the provider form of request options, built from adSet.
        // sessionController consumes it, while createRequestOptions builds its list separately at
        // call time.
        this.interactorProvider = new InteractorFactory(this.adsModule, this.adSet);
        this.randomHolder = new RandomFactory(dataComponent);
        this.queryProvider = new QueryFactory(this.requestSource, this.randomHolder, ComponentFactory.provideAdUnitSource(componentFactory), this.contextHolder);
        SetBuilder headerBuilder = SetBuilders.newBuilder(1, 1);
        headerBuilder.addCollection(ComponentFactory.provideFrameSource(componentFactory));
        headerBuilder.add(ComponentFactory.provideOverlayEvents(componentFactory));
        this.headerSet = headerBuilder.build();
        this.headerMap = new HeaderMapFactory(this.headerSet);
        // The eight inputs are of the same kinds, and in the same order, as the AdEnvironment
        // arguments that createOverlayController assembles by hand.
        this.sessionController = new SessionControllerFactory(this.clientInfoProvider, this.requestSource, this.responseProvider, this.interactorProvider, ComponentFactory.provideBannerSource(componentFactory), this.queryProvider, this.schedulerProvider, this.headerMap);
        this.statsHolder = new StatsFactory(this.adsModule);
        this.urlHolder = new UrlFactory(this.adsModule);
        // Empty until the setDelegate call below. It is passed into OverlayProviderImpl at 313
        // and, through overlayHolder, into BridgeDelegate, which closes the cycle.
        this.collector = new DelegateFactory<>();
        this.overlayProvider = new OverlayProviderImpl(this.sessionController, ComponentFactory.provideContext(componentFactory), this.statsHolder, this.viewProvider, this.connectionProvider, this.urlHolder, ComponentFactory.provideClientSource(componentFactory), this.adapterProvider, this.collector, Providers.provideExecutor(componentFactory.baseModule));
        this.overlayHolder = new OverlayHolderFactory(this.adsModule, this.overlayProvider);
        // The bridge depends on the overlay holder, which itself depends on the bridge, so it is wired in afterwards.
        DelegateFactory.setDelegate(this.collector, new BridgeDelegate(ComponentFactory.provideContext(componentFactory), ComponentFactory.provideCommandSource(componentFactory), ComponentFactory.provideCapabilities(componentFactory), this.overlayHolder));
        // Like sessionHolder, this wraps tokenSource with adsModule, but it yields AdSignalsHolder
        // registrations for callbackSet.
        this.ticketHolder = new TicketHolderFactory(this.adsModule, this.tokenSource);
        this.pingProvider = new PingFactory(this.adsModule, ComponentFactory.provideSettings(componentFactory), ComponentFactory.provideCapabilities(componentFactory));
        this.viewStateProvider = DoubleCheck.provider(new ViewStateFactory(this.pingProvider));
        this.viewStateHolder = new ViewStateHolderFactory(this.adsModule, this.viewStateProvider, (Provider) Empty.instance());
        this.callbackProvider = DoubleCheck.provider(new CallbackFactory(this.adManagerProvider, (Provider) Empty.instance(), this.jsonProvider));
        // One add (325) and three collections (323, 324 and 326).
        SetBuilder callbackBuilder = SetBuilders.newBuilder(1, 3);
        callbackBuilder.addCollection(ComponentFactory.provideConnectionStatus(componentFactory));
        callbackBuilder.addCollection(this.ticketHolder);
        callbackBuilder.add(this.viewStateHolder);
        callbackBuilder.addCollection(this.callbackProvider);
        this.callbackSet = callbackBuilder.build();
        // Built from callbackSet. getAdSettings returns it, and getRequestBuilder and
        // componentProvider also take it.
        this.eventSource = DoubleCheck.provider(new AdSettingsFactory(ComponentFactory.provideContext(componentFactory), this.callbackSet, this.requestSource));
        // auditProvider must come before pixelHolder, which takes it along with
        // viewabilityTracker. componentProvider later takes both.
        this.auditProvider = DoubleCheck.provider(new AudioFocusFactory(this.resultHolder, ComponentFactory.provideContext(componentFactory), Providers.provideLoader(componentFactory.baseModule), this.requestSource, Providers.provideQueue(componentFactory.baseModule)));
        this.pixelHolder = DoubleCheck.provider(new PixelHolderFactory(this.viewabilityTracker, ComponentFactory.provideContext(componentFactory), this.auditProvider));

        this.measureProvider = new MeasureFactory(adsModule, ComponentFactory.provideAdViewSource(componentFactory));
        SetBuilder measureBuilder = SetBuilders.newBuilder(1, 1);
        measureBuilder.addCollection(ComponentFactory.provideMeasureListener(componentFactory));
        measureBuilder.add(this.measureProvider);
        this.measureSet = measureBuilder.build();
        this.signalProvider = DoubleCheck.provider(new SignalProviderFactory(this.measureSet));
        // Built last because it takes sixteen inputs, among them validator, native signals, media,
        // settings, response handler, pixel holder, audio focus and signal provider.
        // getWebViewFactory returns it.
        this.componentProvider = DoubleCheck.provider(new ComponentProviderFactory(this.validatorProvider, this.nativeSignalProvider, ComponentFactory.provideNativeSource(componentFactory), this.mediaProvider, ComponentFactory.provideClock(componentFactory), Providers.provideExecutor(componentFactory.baseModule), this.eventSource, this.adManagerProvider, this.pixelHolder, this.auditProvider, Providers.provideTimer(componentFactory.baseModule), this.signalProvider, Providers.provideParser(componentFactory.baseModule), Providers.provideRandom(componentFactory.baseModule), Providers.provideDialog(componentFactory.baseModule), Providers.provideHandler(componentFactory.baseModule)));
    }

    @Override
    public final SignalsResponse getSignalsResponse() {
        // Returns the response built from interceptorSet, the same provider
        // createOverlayController reads.
        return this.responseProvider.get();
    }

    @Override
    public final ContentSpec getContentSpec() {
        return this.signalsProvider.get();
    }

    /**
     * Assembles the listener list at call time rather than through interactorProvider. It holds
     * framework listeners, an empty set, token and event registrations, a registration built from
     * the context, instrumentation and request, the bundle registration and the AdUnit
     * registration. adsModule turns the list into options.
     */
    public final RequestOptions createRequestOptions() {
        AdsModule adsModule = this.adsModule;
        // Twelve equals every entry: adds on 355, 356, 357, 363, 367, 374, 376 and 381, plus
        // collections on 358, 359, 362 and 366.
        ListBuilder linkedBuilder = ListBuilders.builder(12);

        linkedBuilder.add((ListenerRegistration) ComponentFactory.provideSlotListener(componentFactory).get());
        linkedBuilder.add((ListenerRegistration) ComponentFactory.provideMessageListener(componentFactory).get());
        linkedBuilder.add((ListenerRegistration) ComponentFactory.provideGateListener(componentFactory).get());
        linkedBuilder.addCollection(ComponentFactory.provideEndpointSet(componentFactory));
        linkedBuilder.addCollection(ComponentFactory.provideUserInfo(componentFactory).getUserSpec());
        // Adds nothing to the list but is one of the twelve counted entries.
        Set emptySet = Collections.emptySet();
        Preconditions.checkNotNull(emptySet);
        linkedBuilder.addCollection(emptySet);
        linkedBuilder.add((ListenerRegistration) ComponentFactory.provideRenderListener(componentFactory).get());
        // checkNotNull throws at once if toTokenSet returns null, before the list is built.
        Set<ListenerRegistration<AdOverlay>> tokenSet = AdsModule.toTokenSet(tokenSource.get());
        Preconditions.checkNotNull(tokenSet);
        linkedBuilder.addCollection(tokenSet);
        linkedBuilder.add(AdsModule.toEventSet(eventProvider.get()));
        Context context = (Context) ComponentFactory.provideContext(componentFactory).get();
        zzcgy sdkInstrumentation = Providers.provideInstrument(componentFactory.baseModule).getValue();
        Preconditions.checkNotNull(sdkInstrumentation);

        // Read straight from dataComponent rather than through requestSource. A null request stops
        // the method here.
        AdRequest2 adRequest = dataComponent.getAdRequest();
        Preconditions.checkNotNull(adRequest);
        linkedBuilder.add(AdsModule.toSimpleSet(context, sdkInstrumentation, adRequest, WrapperFactory.wrap(ComponentFactory.provideRequestFactory(componentFactory))));

        linkedBuilder.add((ListenerRegistration<AdOverlay>) this.bundleProvider.get());

        AdUnit unit = adUnitProvider.get();
        // The AdUnit is registered with the shared default CallbackExecutor, not with an executor
        // from baseModule.
        CallbackExecutor defaultValue = Defaults.defaultValue;
        Preconditions.checkNotNull(defaultValue);
        linkedBuilder.add(new ListenerRegistration<>(unit, defaultValue));
        return adsModule.buildOptions(linkedBuilder.build());
    }

    @Override
    public final RequestBuilderFactory getRequestBuilder() {
        // Gets the five providers in this order and passes them unchanged to
        // RequestBuilders.create.
        AdValidator adValidator = validatorProvider.get();
        ContentSpec contentSpec = signalsProvider.get();
        AdapterHolder adapterHolder = adapterProvider.get();
        AdSettings adSettings = eventSource.get();
        ResponseHandler adManager = adManagerProvider.get();
        return RequestBuilders.create(adValidator, contentSpec, adapterHolder, adSettings, adManager);
    }

    @Override
    public final WebViewFactory getWebViewFactory() {
        // Returns the WebViewFactory built last in the constructor.
        return componentProvider.get();
    }

    @Override
    public final AdSettings getAdSettings() {
        return eventSource.get();
    }

    @Override
    public final EnvironmentSpec createAdEnvironment() {
        AdValidator adValidator = validatorProvider.get();
        ContentSpec contentSpec = signalsProvider.get();
        NativeSignals nativeSignals = nativeSignalProvider.get();
        RequestOptions requestOptions = createRequestOptions();
        Clock clock = (Clock) ComponentFactory.provideClock(componentFactory).get();
        MediaSource mediaSource = mediaProvider.get();
        FormatProvider formatProvider = this.formatProvider.get();
        PanelProvider panelProvider = this.panelProvider.get();
        ReportProvider reportProvider = this.reportProvider.get();
        return new EnvironmentSpec(adValidator, contentSpec, nativeSignals, requestOptions, clock, mediaSource, formatProvider, panelProvider, reportProvider);
    }

    @Override
    public final LocalEnvironmentSpec createLocalEnvironment() {
        AdValidator adValidator = validatorProvider.get();
        ContentSpec contentSpec = signalsProvider.get();
        NativeSignals nativeSignals = nativeSignalProvider.get();
        RequestOptions requestOptions = createRequestOptions();
        Clock clock = (Clock) ComponentFactory.provideClock(this.componentFactory).get();
        MediaSource mediaSource = this.mediaProvider.get();
        FormatProvider formatProvider = this.formatProvider.get();
        PanelProvider panelProvider = this.panelProvider.get();
        ReportProvider reportProvider = this.reportProvider.get();
        return new LocalEnvironmentSpec(adValidator, contentSpec, nativeSignals, requestOptions, clock, mediaSource, formatProvider, panelProvider, reportProvider);
    }

    @Override
    public final OverlayController createOverlayController() {
        ClientInfo clientInfo = this.dataComponent.getClientInfo();
        Preconditions.checkNotNull(clientInfo);
        AdRequest2 adRequest2 = this.dataComponent.getAdRequest();
        Preconditions.checkNotNull(adRequest2);
        SignalsResponse signalsResponse = this.responseProvider.get();
        RequestOptions requestOptions = createRequestOptions();
        UserInfo userInfo = ComponentFactory.provideUserInfo(componentFactory).getUserInfo();
        // Fetched a second time and checked again. This copy feeds the QueryBuilder, while
        // adRequest2 goes into the environment.
        AdRequest2 queryRequest = this.dataComponent.getAdRequest();
        Preconditions.checkNotNull(queryRequest);
        String requestString = this.dataComponent.getRequestString();
        AdUnitInfo adUnitInfo = (AdUnitInfo) ComponentFactory.provideAdUnitSource(componentFactory).get();
        AdPayload payload = this.dataComponent.getPayload();
        // Built by hand from the same kinds of inputs that queryProvider takes in the constructor.
        QueryBuilder queryBuilder = new QueryBuilder(queryRequest, requestString, adUnitInfo, payload);
        Scheduler scheduler = this.schedulerProvider.get();
        // Two entries: one collection from RequestSpecFactory and one remote-config registration.
        ListBuilder linkedBuilder = ListBuilders.builder(2);

        linkedBuilder.addCollection(RequestSpecFactory.create(ComponentFactory.provideUserInfo(componentFactory)));
        linkedBuilder.add(ComponentFactory.provideRemoteConfig(componentFactory));
        // A header map built here from two entries, separate from the headerMap provider built
        // from headerSet.
        HeaderMap headerMap = HeaderMapFactory.create(linkedBuilder.build());
        AdEnvironment adEnvironment = new AdEnvironment(clientInfo, adRequest2, signalsResponse, requestOptions, userInfo, queryBuilder, scheduler, headerMap);

        Context context = (Context) ComponentFactory.provideContext(this.componentFactory).get();
        AdContext adContext = this.adsModule.getAdContext();
        Preconditions.checkNotNull(adContext);

        View view = this.adsModule.getView();
        Preconditions.checkNotNull(view);
        // The connection is passed on as returned. The other adsModule values here must be
        // non-null.
        Connection connection = this.adsModule.getConnection();
        InteractionHandler interactionHandler = this.adsModule.getInteractionHandler();
        Preconditions.checkNotNull(interactionHandler);
        ViewSource viewSource = ComponentFactory.provideSignalSource(this.componentFactory).getSource();
        Preconditions.checkNotNull(viewSource);
        AdapterHolder adapterHolder = this.adapterProvider.get();
        // DoubleCheck.lazy wraps collector, whose delegate the constructor has already set, so the
        // bridge is resolved only when first used.
        return OverlayProviderImpl.create(adEnvironment, context, adContext, view, connection, interactionHandler, viewSource, adapterHolder, DoubleCheck.lazy(this.collector), (Executor) Providers.provideExecutor(this.componentFactory.baseModule).get());
    }
}
