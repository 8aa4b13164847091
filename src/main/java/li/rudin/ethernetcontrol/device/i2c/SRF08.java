/*
 * Range sensor variant that adds a light reading from register 1 to everything it inherits from
 * SRF02.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.i2c.I2CControl;

public class SRF08 extends SRF02 {

    public SRF08(final I2CControl i2c, final int address) {
        super(i2c, address);
    }

    public int getLight() {
        return readByte(1);
    }

}
