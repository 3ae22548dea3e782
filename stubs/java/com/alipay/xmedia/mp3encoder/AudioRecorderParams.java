/* Stand-in for the xmedia MP3 encoder API: the recording's format. */
package com.alipay.xmedia.mp3encoder;

/** Sample rate (Hz), channels, MP3 bit rate (kbps) and LAME quality (0 best .. 9 fastest). */
public class AudioRecorderParams {
    private int sampleRate = 16000;
    private int numberOfChannels = 1;
    private int encodeBitRate = 32;
    private int quality4Mp3 = 5;

    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public int getNumberOfChannels() { return numberOfChannels; }
    public void setNumberOfChannels(int numberOfChannels) { this.numberOfChannels = numberOfChannels; }
    public int getEncodeBitRate() { return encodeBitRate; }
    public void setEncodeBitRate(int encodeBitRate) { this.encodeBitRate = encodeBitRate; }
    public int getQuality4Mp3() { return quality4Mp3; }
    public void setQuality4Mp3(int quality4Mp3) { this.quality4Mp3 = quality4Mp3; }
}
