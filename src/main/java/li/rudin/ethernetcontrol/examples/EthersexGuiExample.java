package li.rudin.ethernetcontrol.examples;

import li.rudin.ethernetcontrol.device.stepper.Positioner;
import li.rudin.ethernetcontrol.device.stepper.StepperMotor;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;
import li.rudin.ethernetcontrol.gui.analog.DoubleInputGui;
import li.rudin.ethernetcontrol.gui.digital.ByteOutputGui;
import li.rudin.ethernetcontrol.gui.stepper.PositionerGui;
import li.rudin.ethernetcontrol.gui.stepper.StepperGui;

public class EthersexGuiExample {
	public static void main(String[] args) throws Exception {
		// The board address comes from the system property host, else this default.
		String host = System.getProperty("host", "10.0.0.81");
		EthersexDigitalIO digitalIO = new EthersexDigitalIO(new EthersexTCPDevice(host));
		// The analog window polls from a thread of its own, so it gets a connection of its own.
		EthersexAnalogIO analogIO = new EthersexAnalogIO(new EthersexTCPDevice(host), 5);
		// Each window drives or polls its IO through the device it was given.
		new ByteOutputGui(digitalIO.getByteIO(2));
		new DoubleInputGui(analogIO.getDoubleIO(1));
		// The motor's coils hang on the low four bits of port 3.
		StepperMotor motor = new StepperMotor(digitalIO.getByteIO(3));
		new StepperGui(motor);
		Positioner positioner = new Positioner(motor);
		// Named positions are absolute step counts; closed at 0 is where the motor starts.
		positioner.setPosition("open", 200);
		positioner.setPosition("closed", 0);
		new PositionerGui(positioner);
	}
}
