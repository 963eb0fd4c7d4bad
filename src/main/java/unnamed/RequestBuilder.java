/*
 * Builds a RequestMessage from its default instance; each setter clears the built state once,
 * writes one field and returns the builder for chaining.
 */
package unnamed;

public final class RequestBuilder extends GeneratedBuilders<RequestMessage, RequestBuilder> implements BuilderInterface {
    public RequestBuilder() {
        super(RequestMessage.getDefaultInstance());
    }

    /**
     * Starts from the same default instance as the no-argument constructor; the registry is not
     * read.
     */
    public RequestBuilder(ExtensionRegistry extensionRegistry) {
        super(RequestMessage.getDefaultInstance());
    }

    public final RequestBuilder setPayload(Payload payload) {
        // ensureMutable runs only after a build. Clearing isBuilt lets later setters skip it until
        // the next build.
        if (isBuilt) {
            ensureMutable();
            isBuilt = false;
        }
        RequestMessage.setPayloadField((RequestMessage) this.instance, payload);
        return this;
    }

    public final RequestBuilder setName(String str) {
        if (isBuilt) {
            ensureMutable();
            isBuilt = false;
        }
        RequestMessage.setNameField((RequestMessage) this.instance, str);
        return this;
    }
}
