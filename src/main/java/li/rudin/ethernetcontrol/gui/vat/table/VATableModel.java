package li.rudin.ethernetcontrol.gui.vat.table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import li.rudin.abstractio.IOType;
import li.rudin.abstractio.IOUtils;
import li.rudin.ethernetcontrol.EthernetControl;

/**
 * One row a variable: its control, IO type and IO parameters as the CLI's open and create take
 * them, and its value. The last row is always empty, for a new variable.
 */
public class VATableModel extends AbstractTableModel {

    private static final long serialVersionUID = 4046525402232587196L;

    private static final String[] COLUMNS = { "Control", "Type", "Param", "Value" };
    /**
     * Must stay the index of "Value" in COLUMNS.
     */
    private static final int VALUE = 3;

    private final Vector<VAColumn> rows = new Vector<VAColumn>();
    /**
     * The message of a row's last failure, shown in its Value cell.
     */
    private final Map<VAColumn, String> errors = new HashMap<VAColumn, String>();

    public VATableModel() {
        rows.add(new VAColumn());
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        VAColumn row = rows.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return row.control;
        case 1:
            return row.type;
        case 2:
            return row.param;
        }
        // A stored failure hides the value until the next edit of the row clears it.
        if (errors.containsKey(row)) {
            return errors.get(row);
        }
        try {
            // A row not yet complete has no IO and shows an empty cell, not a read error.
            return row.io == null ? null : IOUtils.getGenericIO(row.io);
        } catch (Exception e) {
            return message(e);
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        VAColumn row = rows.get(rowIndex);
        String text = value.toString();
        errors.remove(row);
        try {
            if (columnIndex == VALUE) {
                IOUtils.setGenericIO(row.io, text);
            } else {
                // The cell keeps the new text even when opening the row then fails.
                if (columnIndex == 0) {
                    row.control = text;
                } else if (columnIndex == 1) {
                    // Only the exact constant name, such as BYTE, is accepted; other text lands in
                    // errors.
                    row.type = IOType.valueOf(text);
                } else {
                    row.param = text;
                }
                open(row);
            }
        } catch (Exception e) {
            errors.put(row, message(e));
        }
        // Any edit of the last row appends a fresh one, even a failed edit, so an empty row always
        // trails.
        if (rowIndex == rows.size() - 1) {
            rows.add(new VAColumn());
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Opens the row's control and IO anew once Control, Type and Param are all filled.
     */
    private void open(VAColumn row) {
        // The old control is closed before a new one is opened, so every edit leaves at most one
        // open per row.
        if (row.baseControl != null) {
            row.baseControl.close();
        }
        row.baseControl = null;
        row.io = null;
        if (row.control == null || row.type == null || row.param == null) {
            return;
        }
        String[] parts = row.control.trim().split(" ");
        Class<?> controlClass = EthernetControl.getIOClasses()[Integer.parseInt(parts[0])];
        row.baseControl = IOUtils.createGenericControl(controlClass, Arrays.copyOfRange(parts, 1, parts.length));
        // Params split on single spaces, so "/data.json temp" gives two arguments.
        row.io = IOUtils.createGenericIO(row.type, row.baseControl, row.param.trim().split(" "));
    }

    /**
     * The innermost cause tells what went wrong; the wrappers only say where.
     */
    private static String message(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.toString();
    }
}
