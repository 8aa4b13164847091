/*
 * Opens a window titled "Positioner Control" that holds one PositionerPanel for the given
 * positioner, and shows it before the constructor returns.
 */
package li.rudin.ethernetcontrol.gui.stepper;

import javax.swing.JFrame;

import li.rudin.ethernetcontrol.device.stepper.Positioner;

public class PositionerGui {
    
    private final Positioner positioner;
    
    public PositionerGui(Positioner positioner) {
        this.positioner = positioner;
        setupUI();
    }
    
    private void setupUI() {
        JFrame frame = new JFrame("Positioner Control");
        // Closing this window ends the whole JVM, not just this frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(300, 300);
        frame.add(new PositionerPanel(positioner));
        frame.pack();
        frame.setVisible(true);
    }
    
}
