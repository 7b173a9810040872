/*
 * Checks the block timing of haptic playback. A local HTTP server serves a 20-block file and the
 * SDK opens it. The test then advances the main looper's clock in steps and asserts, after each
 * step, exactly which blocks the device callback recorded since the last check.
 */
package app.haptic.playback;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.immersion.hapticmediasdk.MediaPlaybackSDK;
import com.immersion.hapticmediasdk.controllers.HapticDevice;
import com.immersion.hapticmediasdk.models.HapticFileInformation;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The haptics SDK's caller: it opens a haptic file from a local server through the SDK stand-in and
 * plays it, and the device hears each block at its time, through a seek, a pause and the stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HapticPlaybackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Each block the device played, as "index:data". */
    private final List<String> played = new ArrayList<>();

    /**
     * Decodes only the first length bytes of data, so any bytes past length in the buffer add no
     * stray characters.
     */
    private final HapticDevice device = new HapticDevice() {
        @Override
        public void update(byte[] data, int length, long timestamp, int blockIndex) {
            played.add(blockIndex + ":" + new String(data, 0, length, US_ASCII));
        }
    };

    @Test
    public void playsBlocksInStepThroughSeekPauseAndStop() throws Exception {
        // 20 blocks of 4 bytes, "b000" to "b019", each 100 ms long.
        StringBuilder blocks = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            blocks.append(String.format("b%03d", i));
        }
        byte[] file = blocks.toString().getBytes(US_ASCII);
        // Port 0 lets the system pick a free port, which is read back below; unmatched paths such
        // as /missing get the server's 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip", exchange -> {
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // A HEAD reply sends length -1, meaning no body, so only GET gets the bytes.
            exchange.sendResponseHeaders(200, head ? -1 : file.length);
            if (!head) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
        });
        server.start();
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(100);
        parcel.writeInt(4);
        // Rewinds the parcel so that createFromParcel reads the two ints from the start rather
        // than past them.
        parcel.setDataPosition(0);
        HapticFileInformation information = (HapticFileInformation) HapticFileInformation.CREATOR.createFromParcel(parcel);
        MediaPlaybackSDK sdk = new MediaPlaybackSDK(device);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals(404, sdk.openHaptics(url + "/missing", folder.newFile(), information));
            assertEquals(200, sdk.openHaptics(url + "/clip", folder.newFile(), information));
        } finally {
            // The server stops before play, so the playback below relies on openHaptics having
            // already fetched the file.
            server.stop(0);
        }

        sdk.play();
        // Blocks fall due every 100 ms from 0, so 250 ms reaches blocks 0, 1 and 2; after the
        // seek, the blocks at 1200, 1300 and 1400.
        assertPlayedWithin(250, 0, 1, 2);
        sdk.seekTo(1200);
        assertPlayedWithin(250, 12, 13, 14);
        sdk.pause();
        // With no indexes, nothing may play during a full second of pause.
        assertPlayedWithin(1000);
        // Goes on from 1450 ms: block 15 is due 50 ms later.
        sdk.play();
        assertPlayedWithin(100, 15);
        sdk.stop();
        assertPlayedWithin(1000);
    }

    private void assertPlayedWithin(long ms, int... blockIndexes) {
        // idleFor moves the main looper's simulated clock forward and runs what falls due; the
        // list must then match exactly and in order, and is cleared for the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        List<String> expected = new ArrayList<>();
        for (int i : blockIndexes) {
            expected.add(i + ":" + String.format("b%03d", i));
        }
        assertEquals(expected, played);
        played.clear();
    }
}
