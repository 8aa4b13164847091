/*
 * A panel that shows a table backed by a new VATableModel inside a scroll pane.
 */
package li.rudin.ethernetcontrol.gui.vat;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import li.rudin.ethernetcontrol.gui.vat.table.VATableModel;

public class VariableTablePanel extends JPanel {

    private static final long serialVersionUID = -6474891122523747188L;

    public VariableTablePanel() {
        setupUI();
    }

    private void setupUI() {
        // A 1x1 grid lets the scroll pane fill the whole panel when the window is resized.
        this.setLayout(new GridLayout(1, 1));
        final JTable table = new JTable(new VATableModel());
        // The preferred viewport of 800 by 180 pixels sets the size that pack gives the window.
        table.setPreferredScrollableViewportSize(new Dimension(800, 180));

        // Create the scroll pane and add the table to it. 
        JScrollPane scrollPane = new JScrollPane(table);

        this.add(scrollPane);
    }

}
