package li.rudin.ethernetcontrol.json.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

public class HTTPRequester {
    public static byte[] postRequest(String url, int port, String path) throws IOException {
        return postRequest(url, port, path, null, null);
    }
    public static byte[] postRequest(String url, int port, String path, String data, String type) throws IOException {
    	// Establish stream to server
        try (Socket sock = new Socket(url, port)) {
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            PrintStream p = new PrintStream(out);
            // Send POST-Header with HTTP 1.1
            p.println("POST " + path + " HTTP/1.1");
            // Set host header, this is required for HTTP 1.1
            p.println("Host: " + url);
            // The server closes the connection after its reply, which ends the stream
            p.println("Connection: close");
            if (data != null){
                // Determine data length
            	p.println("Content-Length: " + data.length());
                // Set format of sent data
            	p.println("Content-Type: "+ type);        	
            }
            p.println();
            //send data
    		if (data != null){
    			p.print(data);
    		}
            // The reply is read until the server closes the connection; headers are returned along
            // with the body.
            return getStreamAsByteArray(in);
        }
    }
    public static String getRequest(String url, int port, String path) throws IOException {
    	// Establish stream to server
        try (Socket sock = new Socket(url, port)) {
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            PrintStream p = new PrintStream(out);
            // Send GET-Header with HTTP 1.1
            p.println("GET " + path + " HTTP/1.1");
            // Set host header, this is required for HTTP 1.1
            p.println("Host: " + url);
            // The server closes the connection after its reply, which ends the body
            p.println("Connection: close");
            // Send one empty line to signal end of header
            p.println();

            // Check server's response-code
            BufferedReader breader = new BufferedReader(new InputStreamReader(in));
            String firstLine = breader.readLine();
            // Any status line containing "200" passes, not only the status code field itself.
            if (firstLine.contains("200")) {
                // Skip header
                String s;
                while ((s = breader.readLine()) != null && !s.equals("")) {
                }
                StringBuilder ret = new StringBuilder();
                // Read data
                while((s = breader.readLine()) != null){
                    // Every line gets CRLF appended, including the last one, whatever the body's own
                    // line endings were.
                    ret.append(s).append("\r\n");
                }
                return ret.toString();
            } else {
                // Received error-code, throw exception
                throw new IllegalArgumentException("HTTP-Code: "+firstLine);
            }
        }
    }

    public static byte[] getStreamAsByteArray(InputStream in) throws IOException {
        // write stream to output-data, this may take memory.
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        byte buf[]=new byte[1024];
        int n=0;
        do {
        	n=in.read(buf);
            if (n>0) {
            	out.write(buf,0,n);
            }
        } while (n>0);
        return out.toByteArray();
    }
}
