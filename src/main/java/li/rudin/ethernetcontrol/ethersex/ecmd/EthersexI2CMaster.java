/*
 * Runs I2C master operations through the i2c commands: detect lists the addresses found, and rbb,
 * wbb, rbd and wbd read and write single bytes directly or at a register. Replies are parsed as
 * the hex digits after an x. The register read and write repeat the same command while the reply
 * looks invalid, up to a fixed count.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import java.util.Vector;

import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;

public class EthersexI2CMaster extends EthersexEcmdBase
	implements I2CControl
{

	public EthersexI2CMaster(EthersexDeviceBase device)
	{
		super(device);
	}
	
	public Vector<Integer> detect()
		{
			String msg = device.request("i2c detect");
			Vector<Integer> ret = new Vector<Integer>();
			try
			{
				// each line carries the address in parentheses
				for(String line : msg.split("\n"))
					{
						// Each reply line must hold a number in parentheses; a line without one
						// fails here and the whole raw reply goes into the exception.
						String[] parts = line.split("\\(");
						String number = parts[1].split("\\)")[0];
						Integer num = Integer.parseInt(number);
						ret.add(num); 
					}
				return ret;
			} 
			catch(Exception e)
			{
				throw new EthernetControlException("Response error: "+ msg, e);
			}
		}
	@Override
	public int readByte(int address)
		{
			String request = "i2c rbb " + address;
			String response = device.request(request);
			// A reply such as 0x3A gives 3A after the x, parsed as hex 58.
			return Integer.parseInt(response.trim().split("[x]")[1],16);
		}
	@Override
	public void writeByte(int address, int value)
		{
			String request = "i2c wbb " + address + " " + Integer.toHexString(value);
			device.request(request);
		}
	@Override
	public int readByte(int address, int register)
		{
			String request = "i2c rbd " + address + " " + register;
			int count = 0;
			int ret;
			do
				{
					String response = device.request(request);
					ret = Integer.parseInt(response.trim().split("[x]")[1],16);
					// A reply of 255 is treated as garbage and the read is repeated; the sixth
					// request throws whatever it returned, so at most five replies can succeed.
					if(++count > 5)
						throw new EthernetControlException("Too much garbage after " + count + " retries!");
				} 
			while (ret == 255);
			return ret;
		}
	@Override
	public void writeByte(int address, int register, int value)
		{
			String request = "i2c wbd " + address + " " + register + " " + Integer.toHexString(value);
			int ret;
			int count = 0;
			do
				{
					String response = device.request(request);
					ret = Integer.parseInt(response.trim().split("[x]")[1],16);
					if(++count > 5)
						throw new EthernetControlException("Too much garbage after " + count + " retries!");
				} while (ret > 256);
		}

}
