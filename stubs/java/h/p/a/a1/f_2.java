// Stand-in for the Bluetooth LE client and the watch (a device, not rebuilt here): a scan result; a_4 is the device found.
package h.p.a.a1;

import h.p.a.u0;

public class f_2 {
    public final u0 a_4;

    public f_2(u0 device) {
        this.a_4 = device;
    }
}
