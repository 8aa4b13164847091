package li.rudin.ethernetcontrol.ethersex.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import li.rudin.ethernetcontrol.base.EthernetControlException;

/**
 * Talks to the device through a single file, for example a serial device node, used for both
 * reading and writing.
 */
public class EthersexCharDevice extends EthersexDeviceBase {

	private final PrintStream output;
	private final BufferedReader input;
	
	public EthersexCharDevice(String dev) throws IOException
		{
			File file = new File(dev);
			input = new BufferedReader(new FileReader(file));
			// PrintStream(File) truncates or creates the file; the reader is opened first on the
			// same path.
			output = new PrintStream(file);
		}

	@Override
	public String request(String msg) throws EthernetControlException
		{
			// Ends the command with the line feed the TCP and UDP devices send, and flushes it out.
			output.print(msg + LF);
			output.flush();
			try
				{
					return input.readLine();
				}
			catch (IOException e)
				{
					throw new EthernetControlException("request",e);
				}
		}

}
