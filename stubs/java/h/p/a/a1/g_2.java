// Stand-in for the Bluetooth LE client and the watch (a device, not rebuilt here): the scan settings.
package h.p.a.a1;

public class g_2 {
    public g_2(int scanMode, int callbackType, long reportDelay, int matchMode, int numOfMatches,
               boolean legacy, boolean shouldCheckLocationServices) {
    }
}
