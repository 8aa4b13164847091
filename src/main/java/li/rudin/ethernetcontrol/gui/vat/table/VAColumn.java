package li.rudin.ethernetcontrol.gui.vat.table;

import li.rudin.abstractio.IOType;
import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.io.BaseIO;

/**
 * Public fields pair a parameter name with its IOType.
 */
public class VAColumn {
    public String param;
    public IOType type;
    /**
     * The control as the CLI's open takes it: class index, then its parameters.
     */
    public String control;
    public BaseControl baseControl;
    public BaseIO<?, ?, ?> io;
}
