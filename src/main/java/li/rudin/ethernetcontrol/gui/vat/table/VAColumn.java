package li.rudin.ethernetcontrol.gui.vat.table;

import li.rudin.abstractio.IOType;

/**
 * Public fields pair a parameter name with its IOType.
 */
public class VAColumn {
    public String param;
    public IOType type;
}
