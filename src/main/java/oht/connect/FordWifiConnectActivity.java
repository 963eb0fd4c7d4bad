/*
 * Lets the user enter a host and port, stores them as one host:port string in shared preferences,
 * and opens a TCP socket to it on a background task. Both buttons save the string before calling
 * connectToDevice, because ConnectTask reads it back from preferences rather than from the fields.
 * The socket is held in a static field, and sendCommand and readResponse use it, so they work only
 * after a connect has set it. The screen finishes with RESULT_OK only when the first reply is long
 * enough, otherwise with RESULT_CANCELED. sanitizeResponse strips whitespace, the prompt and fixed
 * tokens from replies, chosen by a format code.
 */
package oht.connect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import unnamed.BaseActivity;

public class FordWifiConnectActivity extends BaseActivity {

	// variables
	public ProgressDialog progressDialog;
	/**
	 * Both streams are fetched again from socket on every send or read, so they always follow
	 * whichever socket is current.
	 */
	public static OutputStream outputStream;
	public static InputStream inputStream;
	/**
	 * Set by ConnectTask, and cleared there only when that same socket failed its first exchange.
	 */
	public static Socket socket;

	// widget
	public EditText ipAddressInput;
	public EditText portInput;
	public Button defaultButton;
	public Button saveButton;

	/**
	 * Each format removes a fixed list of substrings in order; unknown formats return data
	 * unchanged, and null data throws for formats 1 to 3. Example for format 2: "ATRV 12.4V\r>"
	 * loses the carriage return, the space and the ">", giving "ATRV12.4V", and then "ATRV" goes,
	 * leaving "12.4V".
	 */
	public static String sanitizeResponse(String data, int format) {
		String value;

		switch (format) {
			case 1:
				// Two passes, so tabs, carriage returns and newlines are all removed before the
				// token replacements run.
				value = data.replaceAll("[\t\n]", "");
				value = value.replaceAll("[\r\n]", "");
				value = value.replace(" ", "");
				value = value.replace("OK", "");
				value = value.replace(">", "");
				// These prefixes are removed as plain substrings anywhere in the joined text, not
				// only at line starts.
				value = value.replace("0:", "");
				value = value.replace("1:", "");
				value = value.replace("2:", "");
				value = value.replace("3:", "");
				value = value.replace("4:", "");
				value = value.replace("5:", "");
				value = value.replace("6:", "");
				value = value.replace("7:", "");
				value = value.replace("8:", "");
				value = value.replace("9:", "");
				value = value.replace("10:", "");
				value = value.replace("11:", "");
				value = value.replace("12:", "");
				value = value.replace("13:", "");
				value = value.replace("14:", "");
				value = value.replace("SEARCHING...", "");
				value = value.replace("NODATA", "");
				value = value.replace("<DATAERROR", "");
				value = value.trim();
				break;
			case 2:
				value = data.replaceAll("[\t\n]", "");
				value = value.replaceAll("[\r\n]", "");
				value = value.replace(" ", "");
				value = value.replace("OK", "");
				value = value.replace(">", "");
				value = value.replace(" ", "");
				value = value.replace("ATRV", "");
				break;
			case 3:
				value = data.replaceAll("[\t\n]", "");
				value = value.replaceAll("[\r\n]", "");
				value = value.replace(" ", "");
				value = value.replace("0:", "");
				value = value.replace("1:", "");
				value = value.replace("2:", "");
				value = value.replace("3:", "");
				value = value.replace("4:", "");
				value = value.replace("5:", "");
				// Each listed token is deleted wherever it occurs, after spaces and line breaks
				// are gone.
				value = value.replace("490202", "");
				value = value.replace("490203", "");
				value = value.replace("490204", "");
				value = value.replace("490205", "");
				value = value.replace("490402", "");
				value = value.replace("490403", "");
				value = value.replace("490404", "");
				value = value.replace("490405", "");
				value = value.replace("490406", "");
				value = value.replace("490407", "");
				value = value.replace("490408", "");
				value = value.replace("490409", "");
				value = value.replace("490602", "");
				value = value.replace("490603", "");
				value = value.replace("490604", "");
				value = value.replace("490605", "");
				value = value.replace("490606", "");
				value = value.replace("490607", "");
				value = value.replace("490608", "");
				value = value.replace("490609", "");
				value = value.replace("490802", "");
				value = value.replace("490803", "");
				value = value.replace("490804", "");
				value = value.replace("490805", "");
				value = value.replace("490806", "");
				value = value.replace("490807", "");
				value = value.replace("490808", "");
				value = value.replace("490809", "");
				value = value.replace("SEARCHING...", "");
				value = value.trim();

				break;
			default:
				value = data;
		}// end of switch

		return value;
	}// end of function

	/** sanitizeResponse under the name the Bluetooth link gives it. */
	public static String cleanResponse(String data, int format) {
		return sanitizeResponse(data, format);
	}

	/**
	 * Reads one byte at a time until the ">" prompt or end of stream, and drops spaces. Line
	 * breaks are kept until the final trim. A read error is logged and yields "", but a null
	 * socket or a failing getInputStream throws to the caller. Example: "41 0C\r>" gives "410C".
	 */
	public static String readResponse() throws IOException {
		inputStream = socket.getInputStream();
		StringBuilder data = new StringBuilder();
		try {
			// read until the '>' prompt, skipping spaces
			while (true) {
				int read = inputStream.read();
				// connection closed before the prompt arrived
				if (read == -1) {
					// Returns whatever arrived before the peer closed the stream.
					return data.toString().trim();
				}
				char room = (char) (byte) read;
				if (room == '>') {
					return data.toString().trim();
				}
				if (room != ' ')
					data.append(room);
			}

		} catch (final Exception e) {
			Log.e("Error rowdata: ", e.toString());
			return "";
		}
	}

	/**
	 * A carriage return is appended as the terminator, and the flush sends the command at once.
	 * getBytes uses the platform default charset.
	 */
	public static void sendCommand(final String Setup_command) throws IOException {
		outputStream = socket.getOutputStream();
		String data = Setup_command + "\r";
		outputStream.write(data.getBytes());
		outputStream.flush();
	}

	public static void sendCMD(String command) throws IOException {
		sendCommand(command);
	}

	/**
	 * Must run after setContentView and before loadSavedIpPort and setListeners, which both use
	 * these fields. The dialog can't be closed by tapping outside it, so it stays up until
	 * ConnectTask cancels it.
	 */
	public final void initViews() {
		this.ipAddressInput = findViewById(R.id.edIpAddress);
		this.portInput = findViewById(R.id.edPort);
		this.defaultButton = findViewById(R.id.btnDefault);
		this.saveButton = findViewById(R.id.btnSave);

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
		this.progressDialog.setCanceledOnTouchOutside(false);
	}

	public final void setListeners() {
		this.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ipAddress = ipAddressInput.getText().toString().trim();
				String port = portInput.getText().toString().trim();

				// An empty host or port stops here, so nothing is saved and no connect is tried.
				// The port isn't checked to be numeric.
				if (ipAddress.equalsIgnoreCase("") || port.equalsIgnoreCase("")) {
					Toast.makeText(FordWifiConnectActivity.this, "Please! Add IP or Port.", Toast.LENGTH_SHORT).show();
					return;
				}

				// Joined with a colon, the same form that readSavedIpPort returns and ConnectTask
				// splits.
				String strIpPort = ipAddress + ":" + port;
				saveIpPort(strIpPort);
				connectToDevice();
			}
		});

		// Fills the fields with the same defaults that readSavedIpPort falls back to, then saves
		// and connects.
		this.defaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ipAddressInput.setText("192.168.0.10");
				portInput.setText("35000");
				String strIpPort = "192.168.0.10:35000";
				saveIpPort(strIpPort);
				connectToDevice();
			}
		});
	}

	/**
	 * Both save paths store a string containing a colon, so parts[1] exists for values written by
	 * this screen.
	 */
	public final void loadSavedIpPort() {
		String strIpPort = readSavedIpPort();
		String[] parts = strIpPort.split(":");
		String ipAddress = parts[0];
		String port = parts[1];
		ipAddressInput.setText(ipAddress);
		portInput.setText(port);
	}

	public final String readSavedIpPort() {
		SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		// The fallback applies when nothing has been saved yet.
		return preferences.getString("strIpPort", "192.168.0.10:35000");
	}

	/**
	 * commit blocks until the value is stored, so it is in place before the task reads it back.
	 */
	public void saveIpPort(String strIpPort) {
		SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("strIpPort", strIpPort);
		editor.commit();
	}

	/**
	 * A new task on each call, since an AsyncTask instance can be executed only once.
	 */
	public final void connectToDevice() {
		ConnectTask connectTask = new ConnectTask();
		connectTask.execute();

	}

	/**
	 * The caller gets RESULT_CANCELED with an empty intent and can tell that the static socket
	 * isn't usable.
	 */
	public final void finishWithFailure() {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	public final void finishWithSuccess() {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	// #################################################################
	// ################ ASYNCTASK CONNECT TO DEVICE ####################
	// #################################################################

	@SuppressLint("StaticFieldLeak")
	public class ConnectTask extends AsyncTask<Void, String, String> {
		/**
		 * Splits the saved host:port, opens the socket, sends AT Z, waits, then reads up to the
		 * prompt. Success needs a reply longer than ten characters after spaces are dropped and
		 * the text is trimmed. Any exception, including a string without a colon or a failed
		 * connect, is logged and leaves "false".
		 */
		@Override
		public String doInBackground(Void... params) {

			String strStatus = "false";
			Socket opened = null;
			try {
				String strIpPort = readSavedIpPort();
				String[] parts = strIpPort.split(":");
				String ipAddress = parts[0];
				String strPort = parts[1];
				int port = 0;
				try {
					// An unparseable port is only logged; port stays 0 and the connect is still
					// attempted with it.
					port = Integer.parseInt(strPort.trim());
				} catch (NumberFormatException e) {
					Log.e("Could not parse ", e.toString());
				}

				socket = new Socket(ipAddress, port);
				opened = socket;
				sendCommand("AT Z");
				// Gives the device time before reading, though readResponse still blocks until the
				// prompt or end of stream.
				Thread.sleep(200);
				String strData = readResponse();

				// For example, a 12-character reply passes and a 5-character one fails.
				if (strData.length() > 10) {
					strStatus = "true";
				}
				// Hands the reply to onProgressUpdate, which logs it on the UI thread.
				publishProgress(strData);
			} catch (final Exception e) {
				Log.e("Error connectTask:", e.toString());
			}
			if (opened != null && !strStatus.equals("true")) {
				try {
					opened.close();
				} catch (IOException e) {
					Log.e("Error close socket:", e.toString());
				}
				// Identity check, so a socket set in the meantime by another task is not cleared.
				if (socket == opened) {
					socket = null;
				}
			}
			return strStatus;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(String... params) {
			super.onProgressUpdate(params);
			Log.e("value---", params[0]);
		}

		@Override
		public void onPostExecute(String strStatus) {
			super.onPostExecute(strStatus);
			Log.e("strStatus---", strStatus);
			progressDialog.cancel();

			if (strStatus.equalsIgnoreCase("true")) {
				finishWithSuccess();
			}
			else {
				finishWithFailure();
			}
		}

	}// end of AsyncTask connect to device

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be bound before the saved values are shown and before the listeners are
		// attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ford_wifi_connect);

		initViews();
		loadSavedIpPort();
		setListeners();
	} // end of onCreate method

}
