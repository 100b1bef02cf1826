package subtitle.dvb;

import subtitle.SubtitleDecoderBase;
import subtitle.RouterEffect;

import util.ByteArrayReader;

import java.util.List;

public final class DvbSubtitleDecoder extends SubtitleDecoderBase {
    private final DvbDecoder decoder;

    public DvbSubtitleDecoder(final List<byte[]> initializationData) {
        super("DvbDecoder");

        // Only the first entry is read: id then ancillary id, two unsigned shorts, so four bytes
        // minimum.
        final ByteArrayReader data = new ByteArrayReader(initializationData.get(0));
        final int id = data.readUnsignedShort();
        final int ancillaryId = data.readUnsignedShort();

        decoder = new DvbDecoder(id, ancillaryId);
    }

    @Override
    protected RouterEffect decode(final byte[] data, final int size, final boolean reset) {
        // Clear carried-over state before decoding this buffer.
        if (reset) {
            decoder.reset();
        }

        return new DvbSubtitleResult(decoder.decode(data, size));
    }
}
