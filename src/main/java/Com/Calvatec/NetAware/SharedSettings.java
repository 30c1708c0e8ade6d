/*
 * Plain holder filled by ContactEntry.fillInfo with class-wide names, port, levels and timeouts;
 * -1 marks a disabled timeout.
 */
package Com.Calvatec.NetAware;

public class SharedSettings extends SettingsBase {
    public String nameTwo;
    public String nameOne;
    public int valueA;
    public int portA;
    public byte levelA;
    public byte levelB;
    public int timeout;
    public int lowValue;
    public int highValue;

    SharedSettings() {
    }
}
