/*
 * Adapts a DvbDecoder to ExoPlayer's SimpleSubtitleDecoder: the constructor builds it from two
 * ids, and each decode call feeds it bytes and wraps the output in a DvbSubtitleResult.
 */
package subtitle.dvb;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {
    private final DvbDecoder decoder;

    public DvbSubtitleDecoder(final List<byte[]> initializationData) {
        super("DvbDecoder");

        // The first initialization entry must hold at least four bytes: two big-endian unsigned
        // shorts, read as id then ancillary id.
        final ParsableByteArray data = new ParsableByteArray(initializationData.get(0));
        final int id = data.readUnsignedShort();
        final int ancillaryId = data.readUnsignedShort();

        decoder = new DvbDecoder(id, ancillaryId);
    }

    @Override
    protected Subtitle decode(final byte[] data, final int size, final boolean reset) {
        if (reset) {
            decoder.reset();
        }

        return new DvbSubtitleResult(decoder.decode(data, size));
    }
}
