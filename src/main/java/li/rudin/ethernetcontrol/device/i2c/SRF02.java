/*
 * Range sensor driver over I2C. A command written to register 0 starts a measurement, and the
 * result is read later as a 16-bit value from registers 2 and 3. Reading it as a double IO does
 * both in order with a fixed wait between them, and writes are refused.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

public class SRF02 extends I2CDevice implements DoubleIOControl {

    private static final int OFFSET_REVISION = 0x00;
    private static final int OFFSET_RANGE_HIGH = 0x02;
    private static final int OFFSET_RANGE_LOW = 0x03;
    private static final int COMMAND_RANGING_uS = 0x52;
    /**
     * Milliseconds to sleep after a ranging command before the result is read.
     */
    private static final int RANGING_DELAY = 65;

    public SRF02(final I2CControl i2c, final int address) {
        super(i2c, address);
    }

    public int getRevision() {
        return readByte(OFFSET_REVISION);
    }

    public void doRanging() {
        writeByte(OFFSET_REVISION, COMMAND_RANGING_uS);
    }

    /**
     * Blocks the calling thread for RANGING_DELAY. An interrupt during the sleep is rethrown as
     * EthernetControlException.
     */
    public void doRangingSynchronized() {
        writeByte(OFFSET_REVISION, COMMAND_RANGING_uS);
        try {
            Thread.sleep(RANGING_DELAY);
        } catch (final Exception e) {
            throw new EthernetControlException("Could not sleep", e);
        }
    }

    public double getDistance() {
        final int bufHigh = readByte(OFFSET_RANGE_HIGH);
        final int bufLow = readByte(OFFSET_RANGE_LOW);
        // Big-endian 16-bit count: high 1 and low 44 give 300, and 300 * 0.01716 = 5.148.
        final int delay = bufHigh * 256 + bufLow;
        final double US_TO_CM_FACTOR = 0.01716;
        return delay * US_TO_CM_FACTOR;
    }

    public void setNewAddress(final int newAddress) {
        // Only 0xE0 to 0xFE inclusive are accepted.
        if (newAddress > 0xFE || newAddress < 0xE0) {
            throw new IllegalArgumentException("Invalid Address: " + newAddress);
        }
        // 0xA0, 0xA5 and 0xAA must be sent prior to setting the new address
        writeByte(0xA0);
        writeByte(0xA5);
        writeByte(0xAA);
        writeByte(newAddress);
        // The address is updated only after the four writes, so those writes still go to the old
        // address.
        setAddress(newAddress);

    }

    @Override
    public DoubleIO getDoubleIO(final String... description) {
        return new DoubleIO(this);
    }

    @Override
    public Double getIO(final DoubleIO io) {
        doRangingSynchronized();
        return getDistance();
    }

    @Override
    public void setIO(final DoubleIO io, final Double value) {
        throw new EthernetControlException("Not possible!");
    }

    @Override
    public void close() {
    }
}
