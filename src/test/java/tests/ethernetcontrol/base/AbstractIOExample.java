package tests.ethernetcontrol.base;

import li.rudin.abstractio.io.ByteIO;

import org.junit.Assert;
import org.junit.Test;

import tests.ethernetcontrol.test.PseudoControl;
import tests.ethernetcontrol.test.PseudoControlLoopCallback;

/**
 * This example sets up a {@link ByteIO} for a {@link PseudoControl} and performs a read and a write on that {@link ByteIO}.
 *
 */
public class AbstractIOExample {

    /**
     * Needs no device: PseudoControl answers every get with the last value set on the same ByteIO.
     */
    @Test
    public void test() {
        //Hard coded control that implements the ByteIOControl interface
        PseudoControl myControl = new PseudoControl();

        //This callback implements the PseudoControl.Callback interface and
        //remembers the values written to each ByteIO
        myControl.setCallback(new PseudoControlLoopCallback());

        //Get our ByteIO defined by a vararg String parameter
        ByteIO io = myControl.getByteIO("Byte1");

        //Set a value
        io.set(200);

        //Read it back; the callback returns the previously written value
        int result = io.get();
        //Do something with it
        result++;
        //And write it back
        io.set(result);

        // 200 is stored by the loop callback, read back, incremented and stored again, so the
        // final read returns 201.
        Assert.assertEquals(201L, io.get().intValue());
    }
}
