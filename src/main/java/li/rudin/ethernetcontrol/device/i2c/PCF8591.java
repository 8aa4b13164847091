/*
 * Binds an I2C address to this device, with no operations beyond those inherited.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;

public class PCF8591 extends I2CDevice {

	public PCF8591(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

}
