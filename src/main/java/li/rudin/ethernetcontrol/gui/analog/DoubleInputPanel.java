/*
 * Shows a polled double value as a progress bar and a text label. A background thread, started
 * from the constructor, reads the IO once a second and updates both.
 */
package li.rudin.ethernetcontrol.gui.analog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import li.rudin.abstractio.io.DoubleIO;

public class DoubleInputPanel extends JPanel implements Runnable{
	private static final long serialVersionUID = 2153800919586738468L;
	public DoubleInputPanel(DoubleIO io) {
		this.io = io;
		setupUI();
		new Thread(this).start();
	}
	
	private void setupUI() {
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		
		bar.setSize(new Dimension(400,30));
		
		add(bar, c);
		
		c.gridy++;
		
		add(label, c);
	}
	
	
	private final DoubleIO io;
	/**
	 * With FACTOR 1000 this range covers values 0 to 20; larger values are clamped to a full bar.
	 */
	private final JProgressBar bar = new JProgressBar(0,20000);
	private final JLabel label = new JLabel();
	
	private static final int FACTOR = 1000;
	
	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(1000);
				// A failed read is shown in the label; polling goes on.
				try {
					double result = io.get();
					// Scaled to thousandths, so 12.345 becomes 12345 on the bar.
					bar.setValue((int)(result * FACTOR));
					label.setText("Voltage: "+result+" V");
				} catch (RuntimeException e) {
					e.printStackTrace();
					label.setText(e.toString());
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
