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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.Locale;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** One adapter in front of one car. Each link (a TCP connection, a Bluetooth socket) is a session. */
public class Elm327 {
	public static final String VERSION = "ELM327 v1.5";

	public final Car car;
	public ServerSocket server;
	/** Links served so far. */
	public volatile int links;
	/** Milliseconds the adapter takes to answer a command. */
	public volatile int latency = 20;
	/** Replies wait while it is closed (hold, release). */
	public volatile CountDownLatch gate = new CountDownLatch(0);

	public Elm327(Car car) {
		this.car = car;
	}

	/** The state of one link: echo, chosen bus and header, as the chip keeps them until ATZ. */
	public class Session {
		public boolean echo = true;
		public String protocol = "0";
		public String header = "";

		public String filter = "";
		/** Whether the reply being made goes over CAN (else J1850 or ISO 9141). */
		public boolean canReply;

		/** The reply to one command, without echo and prompt. */
		public String reply(String raw) {
			String cmd = raw.replace(" ", "").toUpperCase(Locale.ROOT);
			if (cmd.equals("ATZ") || cmd.equals("ATWS")) {
				echo = true;
				protocol = "0";
				header = "";
				filter = "";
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
			if (cmd.startsWith("ATCRA")) {
				filter = cmd.substring(5);
				return "OK";
			}
			if (cmd.startsWith("AT")) {
				return "OK";
			}
			if (cmd.isEmpty() || !cmd.matches("[0-9A-F]+") || cmd.length() % 2 != 0) {
				return "?";
			}
			String answer = null;
			if (header.isEmpty()) {
				if (!protocol.equals("0") && !protocol.equals(car.busDigit())) {
					return "UNABLE TO CONNECT";
				}
				canReply = car.isCan();
				if (filter.isEmpty() || !canReply || filter.equals("7E8")) {
					answer = obd(cmd);
				}
			} else {
				String module = Car.MODULES.get(header);
				canReply = module != null && car.busDigit(module).equals("6");
				// the receive filter (ATCRA) holds on CAN only
				if (module != null && busOf(module) && (filter.isEmpty() || !canReply || filter.equals(replyId()))) {
					answer = module(module, cmd);
				}
			}
			return answer == null ? "NO DATA" : frames(answer);
		}

		/** Whether the module answers on the bus chosen (ATSP0 searches). */
		boolean busOf(String module) {
			return car.properties.getProperty(module + ".bus") != null
					&& (protocol.equals("0") || protocol.equals(car.busDigit(module)));
		}

		/** The CAN ID a module answers from: its request ID plus 8. */
		String replyId() {
			return header.length() == 3 ? Integer.toHexString(Integer.parseInt(header, 16) + 8).toUpperCase(Locale.ROOT) : "";
		}

		/**
		 * A Ford module's answer (hex, no spaces) or null for none. On CAN it speaks UDS (ISO
		 * 14229) or KWP2000 ("name.services"), on J1850 the older Ford services, from its codes
		 * ("name.codes"). The self-test routines are Ford's own, answered as the app's markers
		 * expect: two code bytes and one more byte each. It leaves the services listed in
		 * "name.silent" (e.g. "32,33") unanswered, and gives "name.1165" (hex) as its DID 1165.
		 */
		public String module(String name, String cmd) {
			if (java.util.Arrays.asList(car.get(name + ".silent", "").split(",")).contains(cmd.substring(0, 2))) {
				return null;
			}
			boolean uds = car.get(name + ".services", "UDS").equals("UDS");
			String rpm = Car.bytes(Double.parseDouble(car.get("rpm", "0")) * 4, 2);
			if (cmd.startsWith("10")) {
				return "50" + cmd.substring(2);
			}
			if (cmd.startsWith("3E")) {
				return "7E" + cmd.substring(2);
			}
			if (cmd.startsWith("85")) {
				return "C5" + cmd.substring(2);
			}
			if (cmd.startsWith("14")) {
				car.properties.setProperty(name + ".codes", "");
				return "54";
			}
			switch (cmd) {
			case "220200":
				return uds && canReply ? "7F2231" : "6202000000";
			case "220202":
				return uds && canReply ? "6202020000" : "7F2231";
			case "221165":
				return "621165" + car.get(name + ".1165", rpm);
			case "22F40C":
				return uds && canReply ? "62F40C" + rpm : "7F2231";
			case "19028F":
				// ISO 14229: three code bytes (the third the failure type, 00 here) and the status
				return uds && canReply ? "5902FF" + records(car.codes(name + ".codes"), "002F") : null;
			case "1800FF00":
				return uds || !canReply ? null : "58" + String.format("%02X", car.codes(name + ".codes").size())
						+ records(car.codes(name + ".codes"), "20");
			case "13FFFF":
			case "13":
				return canReply ? null : codes("53", car.codes(name + ".codes"));
			// self-test, key on engine off (02, J1850 81) and running (82)
			case "31010202":
			case "31010282":
			case "310200":
			case "318200":
			case "3181":
			case "3182":
				return "71" + cmd.substring(2);
			case "31030202":
			case "31030282":
				return "7103" + cmd.substring(4) + selfTest(name, cmd.endsWith("82"), "00");
			case "3302":
			case "3382":
				return "73" + cmd.substring(2) + selfTest(name, cmd.endsWith("82"), "");
			case "328100":
			case "328200":
				return "7F" + cmd + "0061";
			case "3381":
			case "33820000":
				return codes("73", car.codes(name + (cmd.startsWith("3381") ? ".koeo" : ".koer")));
			default:
				return null;
			}
		}

		/** A self-test's results: their number, then each code with the status byte given. */
		String selfTest(String name, boolean running, String status) {
			List<String> codes = car.codes(name + (running ? ".koer" : ".koeo"));
			return String.format("%02X", codes.size()) + records(codes, status);
		}

		static String records(List<String> codes, String status) {
			StringBuilder out = new StringBuilder();
			for (String code : codes) {
				out.append(Car.dtcHex(code)).append(status);
			}
			return out.toString();
		}

		/** The engine's answer to an SAE J1979 request (hex, no spaces), or null for none. */
		public String obd(String cmd) {
			int mode = Integer.parseInt(cmd.substring(0, 2), 16);
			switch (mode) {
			case 0x01:
			case 0x02:
				if (cmd.length() < 4) {
					return null;
				}
				int pid = Integer.parseInt(cmd.substring(2, 4), 16);
				String data = car.pidData(mode == 1 ? "pid." : "ff.", pid);
				if (data == null) {
					return null;
				}
				return (mode == 1 ? "41" : "42") + cmd.substring(2, 4) + (mode == 2 ? "00" : "") + data;
			case 0x03:
				return codes("43", car.codes("obd.stored"));
			case 0x07:
				return codes("47", car.codes("obd.pending"));
			case 0x0A:
				return codes("4A", car.codes("obd.permanent"));
			case 0x04:
				car.clearObdCodes();
				return "44";
			case 0x05:
				return car.isCan() || cmd.length() != 6 ? null
						: withData("45" + cmd.substring(2), car.oxygenTest(cmd.substring(2, 4), cmd.substring(4, 6)));
			case 0x06:
				return cmd.length() == 4 ? monitorTests(Integer.parseInt(cmd.substring(2), 16)) : null;
			case 0x09:
				return cmd.length() == 4 ? vehicleInfo(Integer.parseInt(cmd.substring(2), 16)) : null;
			default:
				return null;
			}
		}

		static String withData(String head, String data) {
			return data == null ? null : head + data;
		}

		/**
		 * Mode 06. ID 00, 20, 40 … : the bitmap of the IDs that have tests (on the older buses after
		 * a component byte of 00). Any other ID: on CAN one message of 9-byte records, on the older
		 * buses one message per component.
		 */
		public String monitorTests(int id) {
			List<Integer> ids = car.monitorIds();
			if (id % 0x20 == 0) {
				long bits = 0;
				for (int other : ids) {
					if (other > id && other <= id + 0x20) {
						bits |= 1L << (id + 0x20 - other);
					}
					if (other > id + 0x20) {
						bits |= 1;
					}
				}
				return bits == 0 && id > 0 || ids.isEmpty() ? null
						: "46" + String.format("%02X", id) + (car.isCan() ? "" : "00") + String.format("%08X", bits);
			}
			List<String> records = car.monitorTests(id);
			if (records.isEmpty()) {
				return null;
			}
			if (car.isCan()) {
				return "46" + String.join("", records);
			}
			StringBuilder lines = new StringBuilder();
			for (String record : records) {
				lines.append(lines.length() == 0 ? "" : "\n").append("46").append(record);
			}
			return lines.toString();
		}

		/**
		 * Mode 09. On CAN one message: the PID, the number of items, the items. On the older buses
		 * one message per 4 bytes with its sequence number (the VIN led by 3 zero bytes), and PID
		 * 00 with a message count of 01.
		 */
		public String vehicleInfo(int pid) {
			String service = String.format("49%02X", pid);
			if (pid == 0) {
				int bits = 0;
				for (int item = 2; item <= 8; item += 2) {
					bits |= car.vehicleInfo(item) != null ? 1 << (8 - item) : 0;
				}
				return bits == 0 ? null : service + (car.isCan() ? "" : "01") + String.format("%02X000000", bits);
			}
			List<String> items = car.vehicleInfo(pid);
			if (items == null) {
				return null;
			}
			String data = String.join("", items);
			if (car.isCan()) {
				return service + String.format("%02X", items.size()) + data;
			}
			if (pid == 2) {
				data = "000000" + data;
			}
			StringBuilder lines = new StringBuilder();
			for (int seq = 1; (seq - 1) * 8 < data.length(); seq++) {
				String chunk = data.substring((seq - 1) * 8, Math.min(data.length(), seq * 8));
				lines.append(seq == 1 ? "" : "\n").append(service).append(String.format("%02X", seq)).append(chunk);
			}
			return lines.toString();
		}

		/** Modes 03, 07, 0A: on CAN a count byte then the codes, on J1850 three codes a frame. */
		public String codes(String service, List<String> codes) {
			StringBuilder all = new StringBuilder();
			for (String code : codes) {
				all.append(Car.dtcHex(code));
			}
			if (canReply) {
				return service + String.format("%02X", codes.size()) + all;
			}
			StringBuilder lines = new StringBuilder();
			do {
				while (all.length() % 12 != 0 || all.length() == 0) {
					all.append("0000");
				}
				lines.append(lines.length() == 0 ? "" : "\n").append(service).append(all.substring(0, 12));
				all.delete(0, 12);
			} while (all.length() > 0);
			return lines.toString();
		}

		/**
		 * As the ELM327 prints a message with headers off: bytes split by spaces, one line per
		 * frame; on CAN a message longer than 7 bytes comes as the byte count, then "0:" with 6
		 * bytes and "1:", "2:" … with 7 each.
		 */
		public String frames(String message) {
			StringBuilder out = new StringBuilder();
			for (String line : message.split("\n")) {
				if (out.length() > 0) {
					out.append('\r');
				}
				int count = line.length() / 2;
				if (!canReply || count <= 7) {
					out.append(spaced(line));
					continue;
				}
				out.append(String.format("%03X", count));
				for (int i = 0, start = 0; start < line.length(); i++) {
					int end = Math.min(line.length(), start + (i == 0 ? 12 : 14));
					String frame = line.substring(start, end);
					while (frame.length() < 14 && i > 0) {
						frame += "00";
					}
					out.append('\r').append(Integer.toHexString(i % 16).toUpperCase(Locale.ROOT)).append(": ")
							.append(spaced(frame));
					start = end;
				}
			}
			return out.toString();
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
				try {
					gate.await();
					Thread.sleep(latency);
				} catch (InterruptedException e) {
					return;
				}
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

	/** Keeps every reply back until release(): the link is slow to come up. */
	public void hold() {
		gate = new CountDownLatch(1);
	}

	public void release() {
		gate.countDown();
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

	/** "410C0FA0" as "41 0C 0F A0". */
	public static String spaced(String hex) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2) {
			out.append(i == 0 ? "" : " ").append(hex, i, i + 2);
		}
		return out.toString();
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
