/*
 * STAND-IN (not the real thing) for an ELM327 OBD adapter, a device: it serves the adapter's text
 * protocol over TCP on 127.0.0.1 (the Wi-Fi screens) and over Robolectric's Bluetooth socket
 * streams (the Bluetooth screens), answering from a Car. See README.md.
 */
package elm327;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** One adapter in front of one car. Each link (a TCP connection, a Bluetooth socket) is a session. */
public class Elm327 {
	public static final String VERSION = "ELM327 v1.5";

	public final Car car;
	public ServerSocket server;
	/** Links served so far. */
	public volatile int links;

	public Elm327(Car car) {
		this.car = car;
	}

	/** The state of one link: echo, chosen bus and header, as the chip keeps them until ATZ. */
	public class Session {
		public boolean echo = true;
		public String protocol = "0";
		public String header = "";

		/** The reply to one command, without echo and prompt. */
		public String reply(String raw) {
			String cmd = raw.replace(" ", "").toUpperCase();
			if (cmd.equals("ATZ") || cmd.equals("ATWS")) {
				echo = true;
				protocol = "0";
				header = "";
				return "\r" + VERSION;
			}
			if (cmd.equals("ATI")) {
				return VERSION;
			}
			if (cmd.startsWith("ATE")) {
				echo = cmd.endsWith("1");
				return "OK";
			}
			if (cmd.startsWith("ATSP")) {
				protocol = cmd.substring(4);
				return "OK";
			}
			if (cmd.startsWith("ATSH")) {
				header = cmd.substring(4);
				return "OK";
			}
			if (cmd.startsWith("AT")) {
				return "OK";
			}
			if (cmd.isEmpty()) {
				return "";
			}
			if (!protocol.equals("0") && !protocol.equals(car.busDigit())) {
				return "UNABLE TO CONNECT";
			}
			return "NO DATA";
		}

		/** Reads commands ending in CR until the link closes; answers echo, reply and prompt. */
		public void serve(InputStream in, OutputStream out) throws IOException {
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				if (c == '\n') {
					continue;
				}
				if (c != '\r') {
					line.append((char) c);
					continue;
				}
				String command = line.toString();
				line.setLength(0);
				String answer = reply(command);
				StringBuilder text = new StringBuilder();
				if (echo) {
					text.append(command).append('\r');
				}
				text.append(answer).append("\r\r>");
				out.write(text.toString().getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
		}
	}

	/** Listens on 127.0.0.1 on a free port and serves each connection; returns the port. */
	public int startTcp() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						links++;
						daemon(new Runnable() {
							@Override
							public void run() {
								try {
									new Session().serve(socket.getInputStream(), socket.getOutputStream());
									socket.close();
								} catch (IOException e) {
									// the app closed the link
								}
							}
						});
					}
				} catch (IOException e) {
					// server closed
				}
			}
		});
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	/**
	 * Serves the streams of a socket that the app made under Robolectric. The piped streams refuse
	 * a byte while the thread on the other end has died, until the app's next thread takes its
	 * place, so each byte is retried.
	 */
	public void serveBluetooth(BluetoothSocket socket) {
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		final InputStream fromApp = shadow.getOutputStreamSink();
		final OutputStream toApp = shadow.getInputStreamFeeder();
		links++;
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					new Session().serve(new InputStream() {
						@Override
						public int read() throws IOException {
							while (true) {
								try {
									return fromApp.read();
								} catch (IOException e) {
									pause();
								}
							}
						}
					}, new OutputStream() {
						@Override
						public void write(int b) throws IOException {
							while (true) {
								try {
									toApp.write(b);
									return;
								} catch (IOException e) {
									pause();
								}
							}
						}

						@Override
						public void flush() throws IOException {
							toApp.flush();
						}
					});
				} catch (IOException e) {
					// link closed
				}
			}
		});
	}

	static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void daemon(Runnable body) {
		Thread thread = new Thread(body, "elm327-stand-in");
		thread.setDaemon(true);
		thread.start();
	}
}
