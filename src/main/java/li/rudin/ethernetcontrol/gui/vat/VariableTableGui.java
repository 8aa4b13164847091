/*
 * Opens a "Variable Table" window that contains one VariableTablePanel; main starts it without
 * using its arguments.
 */
package li.rudin.ethernetcontrol.gui.vat;

import javax.swing.JFrame;

public class VariableTableGui {
    
    
    public VariableTableGui() {
        setupUI();
    }
    
    private void setupUI() {
        JFrame frame = new JFrame("Variable Table");
        // Closing the window exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(300, 300);
        frame.add(new VariableTablePanel());
        frame.pack();
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
        new VariableTableGui();
    }

}
