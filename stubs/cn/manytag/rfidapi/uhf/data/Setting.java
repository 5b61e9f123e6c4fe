// Stand-in for the ManyTag RFID SDK's Setting: the reader's settings as it reports them.
package cn.manytag.rfidapi.uhf.data;

public class Setting {
    private final int power;
    private final boolean sound;
    private final String workingFrequency;

    public Setting(int power, boolean sound, String workingFrequency) {
        this.power = power;
        this.sound = sound;
        this.workingFrequency = workingFrequency;
    }

    public int getPower() {
        return power;
    }

    public boolean isSound() {
        return sound;
    }

    public String getWorkingFrequency() {
        return workingFrequency;
    }
}
