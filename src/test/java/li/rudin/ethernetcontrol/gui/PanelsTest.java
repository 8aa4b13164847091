/*
 * Checks two Swing panels without showing them. Clicks in ByteOutputPanel write bits to a
 * PseudoControl byte IO. DoubleInputPanel keeps polling its IO after a read throws, until its
 * label shows the voltage.
 */
package li.rudin.ethernetcontrol.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Test;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.gui.analog.DoubleInputPanel;
import li.rudin.ethernetcontrol.gui.digital.ByteOutputPanel;
import tests.ethernetcontrol.test.PseudoControl;
import tests.ethernetcontrol.test.PseudoControlLoopCallback;

public class PanelsTest {

	/**
	 * The boxes are added in pairs: bit i at 2i, its tristate box at 2i+1.
	 */
	@Test
	public void byteOutputPanelWithoutTristate() {
		PseudoControl control = new PseudoControl();
		control.setCallback(new PseudoControlLoopCallback());
		ByteOutputPanel panel = new ByteOutputPanel(new ByteIO(control));
		((JCheckBox) panel.getComponent(4)).doClick();
		assertEquals(4, control.lastByteValue);
		JCheckBox tristate = (JCheckBox) panel.getComponent(1);
		tristate.doClick();
		// The IO is built directly on the control, and clicking its tristate box does not leave it
		// selected.
		assertFalse(tristate.isSelected());
	}

	@Test(timeout = 10000)
	public void doubleInputPanelPollsOnAfterAFailedRead() throws Exception {
		// An array, so the anonymous control can count reads in a local.
		int[] reads = { 0 };
		DoubleInputPanel panel = new DoubleInputPanel(new DoubleIO(new DoubleIOControl() {
			public DoubleIO getDoubleIO(String... args) { return null; }
			public void setIO(DoubleIO io, Double value) {}
			public Double getIO(DoubleIO io) {
				// Only the first read fails, with the exception the panel must survive.
				if (++reads[0] == 1) throw new EthernetControlException("timeout");
				return 4.5;
			}
			public void close() {}
		}));
		JLabel label = (JLabel) panel.getComponent(1);
		// Waits for the polling thread to update the label; the test timeout ends the wait if
		// polling stopped after the failure.
		while (!"Voltage: 4.5 V".equals(label.getText())) {
			Thread.sleep(100);
		}
	}
}
