/*
 * Reads and writes the port, ddr and pin registers of the device through io set and io get
 * commands, each register picked by a port number 0 to 3. Single-bit writes send a value with a
 * one-bit mask, while single-bit reads fetch the whole register and test one bit. For the abstract
 * IO layer each BooleanIO or ByteIO comes paired with a tristate object on the same port, and the
 * Tristate property sends its reads and writes to ddr instead of pin or port.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.control.ByteIOControl;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;

public class EthersexDigitalIO extends EthersexEcmdBase
	implements BooleanIOControl, ByteIOControl
{

	public static final int PORTA  = 0;
	public static final int PORTB  = 1;
	public static final int PORTC  = 2;
	public static final int PORTD  = 3;
	
	private static final String PROPERTY_PORT = "Port";
	private static final String PROPERTY_PIN = "Pin";
	private static final String PROPERTY_TRISTATE = "Tristate";
	
	public EthersexDigitalIO(){}
	public EthersexDigitalIO(final EthersexDeviceBase device)
		{
			super(device);
		}
	
	public EthersexDigitalIO(String host)
		{
			super(new EthersexTCPDevice(host));
		}
	
	private void setValue(final String type, final int port, final int value, final int mask)
		{
			// Value and mask go out as hex without a prefix: port 1, value 10, mask 10 sends io
			// set port 1 a a.
			String msg = "io set " + type + " " + port + " " + Integer.toHexString(value) + " " + Integer.toHexString(mask);
			device.request(msg);
		}
	private void setValue(final String type, final int port, final int value)
	{
		String msg = "io set " + type + " " + port + " " + Integer.toHexString(value);
		device.request(msg);
	}
	
	private int getValue(final String type, final int port)
		{
			String msg = "io get " + type + " " + port;
			String response = device.request(msg).trim();
			// The trimmed reply must hold exactly one x, as in 0x1F: splitting gives 0 and 1F,
			// parsed as hex 31; any other number of parts throws.
			String[] parts = response.split("[x]");
			if(parts.length != 2)
				throw new EthernetControlException("Response error: "+ response);
			return Integer.parseInt(parts[1], 16);
		}
	
	public void setOutput(final int port, final int bitNum, final boolean value)
		{
			// Example: bitNum 3 with true gives mask 8 and value 8; with false, mask 8 and value
			// 0.
			int mask = 1 << bitNum;
			int set = 0;
			if(value)
				set = 1 << bitNum;
			setValue("port", port, set, mask);
		}
	public boolean getInput(final int port, final int bitNum)
		{
			// Tests the bit in the pin register, not in the port register that setOutput writes.
			int reg = getPin(port);
			if((1<<bitNum) == (reg & (1<<bitNum)))
				return true;
			return false;
		}
	
	public void setPort(final int port, final int value)
		{
			setValue("port", port, value);
		}
	public int getPort(final int port)
		{
			return getValue("port", port);
		}
	
	public void setDDR(final int port, final int value)
		{
			setValue("ddr", port, value);
		}
	public void setDDR(final int port, final int pin, final boolean value)
		{
			int mask = 1 << pin;
			int set = 0;
			if(value)
				set = 1 << pin;
			setValue("ddr", port, set, mask);
		}
	public int getDDR(final int port)
		{
			return getValue("ddr", port);
		}
	public boolean getDDR(final int port, final int pin)
		{
			int reg = getDDR(port);
			if((1<<pin) == (reg & (1<<pin)))
				return true;
			return false;
		}
	
	public int getPin(final int port)
		{
			return getValue("pin", port);
		}
	
	public BooleanIO getBooleanIO(final Integer port, final Integer pin)
		{
			return getBooleanIO(port.toString(),pin.toString());
		}
	@Override
	public BooleanIO getBooleanIO(String... description)
		{
			
			// Description[0] is the port and description[1] the pin. The tristate object carries
			// the same port and pin with Tristate true and is handed to the returned object's
			// constructor; both route back to this class, and the flag alone decides between ddr
			// and port or pin.
			BooleanIO tristate = new BooleanIO(this);
			tristate.setProperty(PROPERTY_PORT, description[0]);
			tristate.setProperty(PROPERTY_PIN, description[1]);
			tristate.setProperty(PROPERTY_TRISTATE, true);
			
			BooleanIO ret = new BooleanIO(this, tristate);
			ret.setProperty(PROPERTY_PORT, description[0]);
			ret.setProperty(PROPERTY_PIN, description[1]);
			ret.setProperty(PROPERTY_TRISTATE, false);
			
			return ret;
		}
	@Override
	public Boolean getIO(BooleanIO io)
		{
			int port = io.getIntegerProperty(PROPERTY_PORT);
			int pin = io.getIntegerProperty(PROPERTY_PIN);
			// Tristate objects read the direction bit from ddr; the others read the pin register.
			if(io.getBooleanProperty(PROPERTY_TRISTATE))
				return getDDR(port, pin);
			return getInput(port, pin);
		}
	@Override
	public void setIO(BooleanIO io, Boolean value)
		{
			int port = io.getIntegerProperty(PROPERTY_PORT);
			int pin = io.getIntegerProperty(PROPERTY_PIN);
			// Tristate objects write one ddr bit; the others write one port bit, both with a mask.
			if(io.getBooleanProperty(PROPERTY_TRISTATE))
				setDDR(port, pin, value);
			else
				setOutput(port, pin, value);
		}
	
	public ByteIO getByteIO(final Integer port)
		{
			return getByteIO(port.toString());
		}
	@Override
	public ByteIO getByteIO(String... description)
		{
			ByteIO tristate = new ByteIO(this);
			tristate.setProperty(PROPERTY_PORT, description[0]);
			tristate.setProperty(PROPERTY_TRISTATE, true);
			
			ByteIO ret = new ByteIO(this, tristate);
			ret.setProperty(PROPERTY_PORT, description[0]);
			ret.setProperty(PROPERTY_TRISTATE, false);
			
			return ret;
		}
	@Override
	public Integer getIO(ByteIO io)
		{
			int port = io.getIntegerProperty(PROPERTY_PORT);
			// Reads come from pin while writes go to port, so the ByteIO reads and writes
			// different registers.
			if(io.getBooleanProperty(PROPERTY_TRISTATE))
				return getDDR(port);
			return getPin(port);
		}
	@Override
	public void setIO(ByteIO io, Integer value)
		{
			int port = io.getIntegerProperty(PROPERTY_PORT);
			// Whole-register writes send no mask, so every bit of the register is set.
			if(io.getBooleanProperty(PROPERTY_TRISTATE))
				setDDR(port, value);
			else
				setPort(port,value);
		}
	
	@Override
	public void close(){}

}
