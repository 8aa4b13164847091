/*
 * Interactive shell that holds one open control and one IO created on it, and maps typed commands
 * onto the IOUtils helpers. A session runs open to build a control of a class picked by index,
 * then create to build an IO of an IOType on that control. After that, get, set and info act on
 * the IO, and close acts on the control. The indices that help prints are positions in
 * EthernetControl.getIOClasses() and IOType.values(), the same arrays that open and create index
 * into.
 */
package li.rudin.ethernetcontrol.cli;

import li.rudin.abstractio.IOType;
import li.rudin.abstractio.IOUtils;
import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.io.BaseIO;
import li.rudin.ethernetcontrol.EthernetControl;
import li.rudin.ethernetcontrol.cli.base.CommandLineInterface;

public class EthernetControlCLI extends CommandLineInterface {

    public static void main(String[] args) {
        // The base constructor runs the whole prompt loop, so main returns only after exit or end
        // of input.
        new EthernetControlCLI();
    }

    /**
     * Replaced by each open. It is null before the first open, and create, info and close use
     * whatever it holds.
     */
    private BaseControl currentControl;
    private BaseIO<?, ?, ?> currentIO;

    public EthernetControlCLI() {
        super("EthernetControl");
    }

    @Override
    public String getIntroduction() {
        return "EthernetControl Command-Line-Interface\nEnter 'help' for help...";
    }

    @Override
    public String cliEvent(String cmd, String params[]) throws Exception {
        if (cmd.equals("help")) {
            String ret = "";
            ret += "Help:\n";
            ret += "\thelp\t\t\t\tthis...\n";
            ret += "\tversion\t\t\t\tPrints some Versions\n";
            ret += "\texit\t\t\t\tExits\n";
            ret += "\topen [class] [params]\t\tOpens a connection\n";
            ret += "\tcreate [iotype] [params]\tCreates a new IO\n";
            ret += "\tget\t\t\t\tGets the connection\n";
            ret += "\tset [value]\t\t\tSets a value\n";
            ret += "\tinfo\t\t\t\tPrints some connection-infos\n";
            ret += "\tclose\t\t\t\tCloses the Connection\n";
            ret += "\n";
            ret += "\n";
            ret += "Control-Classes:\n";
            int index = 0;
            for (final Class<?> jclass : EthernetControl.getIOClasses()) {
                ret += "\t[" + (index++) + "] " + jclass.toString() + "\n";
            }
            ret += "IO-Types:\n";
            index = 0;
            for (final IOType type : IOType.values()) {
                ret += "\t[" + (index++) + "] " + type + "\n";
            }
            return ret;
        }

        if (cmd.equals("version")) {
            return "EthernetControl-Version: " + EthernetControl.getVersion();
        }

        if (cmd.equals("open")) {
            // params[0] is the class index and the rest go to the control: "open 0 a b" gives
            // class 0 with ["a","b"]. A missing or non-numeric index throws, and the base loop
            // prints the trace.
            final int classIndex = Integer.parseInt(params[0]);
            final String[] controlParams = new String[params.length - 1];
            for (int i = 1; i < params.length; i++) {
                controlParams[i - 1] = params[i];
            }
            final Class<?> controlClass = EthernetControl.getIOClasses()[classIndex];
            currentControl = IOUtils.createGenericControl(controlClass, controlParams);
            return "OK";
        }

        if (cmd.equals("create")) {
            // Same layout as open: the first parameter indexes IOType.values(), and the rest are
            // passed to the IO together with the current control.
            final IOType type = IOType.values()[Integer.parseInt(params[0])];
            final String[] ioparams = new String[params.length - 1];
            for (int i = 1; i < params.length; i++) {
                ioparams[i - 1] = params[i];
            }
            currentIO = IOUtils.createGenericIO(type, currentControl, ioparams);
            return "OK";
        }

        if (cmd.equals("get")) {
            return IOUtils.getGenericIO(currentIO);
        }

        if (cmd.endsWith("set")) {
            IOUtils.setGenericIO(currentIO, params[0]);
            return "OK";
        }

        if (cmd.endsWith("info")) {
            String ret = "";
            ret += "Control: " + currentControl + "\n";
            ret += "IO: " + currentIO + "\n";
            if (currentIO != null) {
                ret += "Reads: " + currentIO.getReadCount() + "\n";
                ret += "Writes: " + currentIO.getWriteCount() + "\n";
            }
            return ret;
        }

        if (cmd.equals("close")) {
            currentControl.close();
            return "OK";
        }

        // Null makes the base loop print "Invalid command!".
        return null;
    }

}
