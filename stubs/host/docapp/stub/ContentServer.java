/*
 * Stand-in for the practice's content server (https://docapp.example/docapp2/ and the
 * reachability check at http://docapp.example/), which can't be had.
 * The app reaches it through stubs/hosts, which maps docapp.example to 127.0.0.1 and is passed
 * to the JVM as -Djdk.net.hosts.file=stubs/hosts; this server listens on 127.0.0.1, port 443 for
 * /docapp2/ with the self-signed certificate in KEYSTORE (made by the build, trusted through
 * -Djavax.net.ssl.trustStore), port 80 for the reachability check.
 *   GET  /docapp2/<Name>.aspx?id=<doctor>          stubs/content/<doctor>/<Name>.xml
 *   GET  /docapp2/iNewIcon.aspx?id=<n>&dr=<doctor>  stubs/content/<doctor>/iNewIcon-<n>.xml
 *   GET  /docapp2/UserImages/<file>                 stubs/content/UserImages/<file>
 *   POST /docapp2/iSendMail.aspx                    appends the form to MAILBOX, answers 1 (0 without toemail)
 *   POST /docapp2/iRegisterDevice.aspx              appends "<id> <regid>" to DEVICES, answers 1
 *   any  /EHB1245/Scripts/NetworkReachability.php   answers OK
 * Paths are relative to the project root, where the JVM runs.
 */
package docapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public class ContentServer
{
	public static final File CONTENT = new File("stubs/content");
	public static final File MAILBOX = new File("target/stub-mailbox.txt");
	public static final File DEVICES = new File("target/stub-devices.txt");
	public static final File KEYSTORE = new File("target/stub-tls.p12");
	static final char[] KEYSTORE_PASSWORD = "docapp".toCharArray();

	static boolean started;

	public static synchronized void start()
	{
		if(started)
			return;
		try
		{
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try(FileInputStream in = new FileInputStream(KEYSTORE))
			{
				keys.load(in, KEYSTORE_PASSWORD);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, KEYSTORE_PASSWORD);
			// Conscrypt, which Robolectric installs for the app: the JDK's own TLS fails once Conscrypt serves EC parameters
			SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
			tls.init(keyManagers.getKeyManagers(), null, null);
			HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
			secure.createContext("/docapp2/", new HttpHandler()
			{
				public void handle(HttpExchange exchange) throws IOException
				{
					docapp(exchange);
				}
			});
			server.createContext("/EHB1245/Scripts/NetworkReachability.php", new HttpHandler()
			{
				public void handle(HttpExchange exchange) throws IOException
				{
					exchange.getRequestBody().readAllBytes();
					send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.US_ASCII));
				}
			});
			ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory()
			{
				public Thread newThread(Runnable runnable)
				{
					Thread thread = new Thread(runnable, "ContentServer");
					thread.setDaemon(true);
					return thread;
				}
			});
			secure.setExecutor(executor);
			server.setExecutor(executor);
			secure.start();
			server.start();
		}
		catch(BindException e)
		{
			// port taken, e.g. started by another classloader of this JVM: treat it as running
		}
		catch(IOException | GeneralSecurityException e)
		{
			throw new RuntimeException(e);
		}
		started = true;
	}

	static void docapp(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestMethod();
		String name = exchange.getRequestURI().getPath().substring("/docapp2/".length());
		byte[] body = exchange.getRequestBody().readAllBytes();
		if(name.equals("iSendMail.aspx") && method.equals("POST"))
		{
			sendMail(exchange, decodeForm(new String(body, StandardCharsets.US_ASCII)));
		}
		else if(name.equals("iRegisterDevice.aspx") && method.equals("POST"))
		{
			registerDevice(exchange, decodeForm(new String(body, StandardCharsets.US_ASCII)));
		}
		else if(!method.equals("GET"))
		{
			send(exchange, 405, "text/plain", new byte[0]);
		}
		else if(name.startsWith("UserImages/"))
		{
			File file = new File(CONTENT, name);
			if(name.contains("..") || !file.isFile())
				send(exchange, 404, "text/plain", new byte[0]);
			else
				send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
		}
		else if(name.matches("\\w+\\.aspx"))
		{
			List<String[]> query = decodeForm(exchange.getRequestURI().getRawQuery());
			String endpoint = name.substring(0, name.length() - ".aspx".length());
			String doctor = value(query, "id");
			if(endpoint.equals("iNewIcon"))
			{
				endpoint = "iNewIcon-" + value(query, "id");
				doctor = value(query, "dr");
			}
			File file = new File(CONTENT, doctor + "/" + endpoint + ".xml");
			if(!doctor.matches("\\d+") || !endpoint.matches("[\\w-]+") || !file.isFile())
				send(exchange, 404, "text/plain", new byte[0]);
			else
				send(exchange, 200, "text/xml; charset=ISO-8859-1", Files.readAllBytes(file.toPath()));
		}
		else
		{
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	// One message: a "Message" line, a "name: value" line per field in the order posted, a blank line.
	static void sendMail(HttpExchange exchange, List<String[]> form) throws IOException
	{
		StringBuilder message = new StringBuilder("Message\n");
		for(String[] field : form)
			message.append(field[0]).append(": ").append(field[1].replace("\r", "\\r").replace("\n", "\\n")).append("\n");
		message.append("\n");
		append(MAILBOX, message.toString());
		String answer = value(form, "toemail").isEmpty() ? "0" : "1";
		send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.US_ASCII));
	}

	static void registerDevice(HttpExchange exchange, List<String[]> form) throws IOException
	{
		append(DEVICES, value(form, "id") + " " + value(form, "regid") + "\n");
		send(exchange, 200, "text/plain", "1".getBytes(StandardCharsets.US_ASCII));
	}

	static synchronized void append(File file, String text) throws IOException
	{
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8))
		{
			writer.write(text);
		}
	}

	// Decodes "a=1&b=2" (ISO-8859-1, as the app's UrlEncodedFormEntity sends it) into name/value pairs, in order.
	static List<String[]> decodeForm(String text)
	{
		List<String[]> fields = new ArrayList<String[]>();
		if(text == null || text.isEmpty())
			return fields;
		for(String pair : text.split("&"))
		{
			if(pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.add(new String[] { URLDecoder.decode(name, StandardCharsets.ISO_8859_1), URLDecoder.decode(value, StandardCharsets.ISO_8859_1) });
		}
		return fields;
	}

	static String value(List<String[]> fields, String name)
	{
		for(String[] field : fields)
		{
			if(field[0].equals(name))
				return field[1];
		}
		return "";
	}

	static String contentType(String name)
	{
		String lower = name.toLowerCase();
		if(lower.endsWith(".png"))
			return "image/png";
		if(lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		if(lower.endsWith(".gif"))
			return "image/gif";
		if(lower.endsWith(".htm") || lower.endsWith(".html"))
			return "text/html; charset=ISO-8859-1";
		if(lower.endsWith(".mp4"))
			return "video/mp4";
		if(lower.endsWith(".mov"))
			return "video/quicktime";
		return "application/octet-stream";
	}

	// Sends the whole answer with its Content-Length.
	static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(data);
		}
	}
}
