/*
 * Reads double values from JSON served over HTTP. Each DoubleIO carries a path and a member key.
 * getIO fetches that path from the configured host and port and returns that member of the
 * top-level object. Values can only be read, because setIO ignores writes.
 */
package li.rudin.ethernetcontrol.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.json.utils.HTTPRequester;

public class JsonControl implements DoubleIOControl {

    private String host;
    private int port;

    private final static String PROPERTY_PATH = "Path";
    private final static String PROPERTY_KEY = "Key";

    public JsonControl(String host) {
        // Port 80 is used when no port is given.
        this(host, 80);
    }

    public JsonControl(String host, int port) {
        this.port = port;
        this.host = host;
    }

    @Override
    public void close() {
        // nothing to close
    }

    @Override
    public void setIO(DoubleIO io, Double value) {
        // no setting!
    }

    @Override
    public Double getIO(DoubleIO io) {
        String path = io.getProperty(PROPERTY_PATH);
        String key = io.getProperty(PROPERTY_KEY);
        try {

            String data = HTTPRequester.getRequest(host, port, path);

            JsonParser parser = new JsonParser();

            JsonElement el = parser.parse(data);

            if (el.isJsonObject()) {
                JsonObject jobj = el.getAsJsonObject();
                if (jobj.has(key)) {
                    JsonElement val = jobj.get(key);
                    // Gson's getAsDouble accepts a number or a numeric string and throws for
                    // anything else.
                    return val.getAsDouble();
                } else {
                    throw new IllegalArgumentException("No such member: " + key);
                }
            } else {
                throw new IllegalArgumentException("invalid json: " + data);
            }
        } catch (Exception e) {
            // Every failure, including the missing-member and non-object cases above, reaches the
            // caller as an EthernetControlException.
            throw new EthernetControlException("getrequest", e);
        }

    }

    @Override
    public DoubleIO getDoubleIO(String... description) {
        DoubleIO io = new DoubleIO(this);
        io.setProperty(PROPERTY_PATH, description[0]);
        io.setProperty(PROPERTY_KEY, description[1]);
        return io;
    }

}
