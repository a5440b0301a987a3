/*
 * Decodes a bit stream into text one segment at a time. It moves between three modes: numeric,
 * with two digits per 7 bits; alphanumeric, with 5 or 6 bits per character; and ISO/IEC 646, with
 * 5, 7 or 8 bits per character. decodeAll calls decodeSegment repeatedly from the last end
 * position, runs each segment's text through CharsetConverter.lookup, and carries a pending digit
 * into the next segment. decodeSegment drives the three mode methods through the shared
 * DecodeState until one reports a segment end or the position stops moving. The state and the text
 * buffer are reused on every call, so the mode carries over between segments.
 */
package telvetro;

import barcode.BitSource;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class SegmentDecoder {
    /**
     * Read-only source of bits; every method checks bits.size itself before reading.
     */
    public final BitSource bits;
    /**
     * Holds the current bit position and mode, which all mode methods read and update.
     */
    public final DecodeState state;
    /**
     * Scratch buffer that decodeSegment empties at the start of each segment.
     */
    public final StringBuilder text;

    /**
     * Decoding begins at bit 0 in numeric mode; later segments reset only the position, never the
     * mode.
     */
    public SegmentDecoder(BitSource bits) {
        DecodeState state = new DecodeState();
        state.position = 0;
        state.mode = DecodeState.Mode.NUMERIC;
        this.state = state;
        this.text = new StringBuilder();
        this.bits = bits;
    }

    /**
     * Reads bits as an unsigned number, most significant bit first. Example: bits 1,0,1,1 with
     * bitsCount 4 give 8+0+2+1 = 11. No bounds are checked here.
     */
    public static int readBits(int start, int bitsCount, BitSource bits) {
        int result = 0;
        for (int i = 0; i < bitsCount; i++) {
            boolean bit = bits.bitAt(start + i);
            if (bit) {
                result |= 1 << (bitsCount - i - 1);
            }
        }
        return result;
    }

    /**
     * Appends each converted segment to sb and returns sb's full text. A segment whose conversion
     * is null adds nothing, but decoding still continues past it.
     */
    public final String decodeAll(int position, StringBuilder sb) throws NotFoundException, FormatException {
        String previous = null;
        while (true) {
            // decode segment
            DecodedChunk result = decodeSegment(position, previous);

            // decode bytes to String
            String converted = CharsetConverter.lookup(result.text);
            if (converted != null) {
                sb.append(converted);
            }

            // carry the pending value into the next segment
            if (result.hasValue) {
                // Example: a numeric segment ending with pending digit 7 makes the next segment's
                // text start with "7".
                previous = String.valueOf(result.value);
            } else {
                previous = null;
            }

            // stop once a segment no longer advances the position
            if (position == result.index) {
                return sb.toString();
            }
            position = result.index;
        }
    }

    public final DecodedChunk decodeSegment(int start, String previous) throws FormatException {
        StringBuilder text = this.text;
        // Clearing the buffer here is safe because earlier results have already copied their text
        // with toString.
        text.setLength(0);
        if (previous != null) {
            text.append(previous);
        }

        BitSource bits = this.bits;
        DecodeState state = this.state;
        state.position = start;
        int oldIndex;
        int newIndex;
        ChunkResult chunk;
        do {
            oldIndex = state.position;
            if (state.mode == DecodeState.Mode.ALPHA) {
                chunk = decodeChar_alpha(bits, state, text);
            } else if (state.mode == DecodeState.Mode.ISO_IEC_646) {
                chunk = decodeChar_iso(bits, state, text);
            } else {
                // Numeric is the fallback for any mode other than ALPHA and ISO_IEC_646.
                chunk = decodeBytes_numeric(bits, state, text);
            }
            newIndex = state.position;
            // keep switching modes while the position moves and no segment end was found
        } while (!chunk.done && oldIndex != newIndex);

        DecodedChunk decoded = chunk.chunk;
        // Only a chunk that carries a value has that value passed on; otherwise the result holds
        // just the end index and the collected text.
        if (decoded != null && decoded.hasValue) {
            return new DecodedChunk(newIndex, decoded.value, text.toString());
        }
        return new DecodedChunk(newIndex, text.toString());
    }

    /**
     * Decodes alphanumeric characters until a '$' terminator ends the segment. It stops on three
     * zero bits by switching to numeric, and on the 0,0,1,0,0 pattern by switching to ISO/IEC 646.
     * When neither pattern matches it stops without moving.
     */
    private ChunkResult decodeChar_alpha(BitSource bits, DecodeState state, StringBuilder text) {
        while (true) {
            boolean couldDecodeMore = false;
            if (state.position + 5 <= bits.size) {
                int nextFiveBits = readBits(state.position, 5, bits);
                // Look-ahead: a 5-bit value from 5 to 15 or a 6-bit value from 16 to 62 is a
                // character; anything else is handled by the latch checks below.
                if (nextFiveBits >= 5 && nextFiveBits < 16) {
                    couldDecodeMore = true;
                } else if (state.position + 6 <= bits.size) {
                    int nextSixBits = readBits(state.position, 6, bits);
                    if (nextSixBits >= 16 && nextSixBits < 63) {
                        couldDecodeMore = true;
                    }
                }
            }

            if (couldDecodeMore) {
                int start = state.position;
                DecodedChar lastChar;

                int fiveBitsValue = readBits(start, 5, bits);
                // Value 0x0f (15) is the '$' marker; the position moves past it, but the character
                // is never added to the text.
                if (fiveBitsValue == 0x0f) {
                    int newPosition = start + 5;
                    lastChar = new DecodedChar('$', newPosition);
                } else if (fiveBitsValue >= 5 && fiveBitsValue < 15) {
                    // Values 5 to 14 plus 43 give '0' to '9'; for example 7 gives '2'.
                    char value = ((char) (fiveBitsValue + 43));
                    int newPosition = start + 5;
                    lastChar = new DecodedChar(value, newPosition);
                } else {
                    int sixBitsValue = readBits(start, 6, bits);
                    if (sixBitsValue >= 32 && sixBitsValue < 58) {
                        // Values 32 to 57 plus 33 give 'A' to 'Z'; for example 32 gives 'A'.
                        char value = ((char) (sixBitsValue + 33));
                        int newPosition = start + 6;
                        lastChar = new DecodedChar(value, newPosition);
                    } else {
                        char value;
                        switch (sixBitsValue) {
                            case 58:
                                value = '*';
                                break;
                            case 59:
                                value = ',';
                                break;
                            case 60:
                                value = '-';
                                break;
                            case 61:
                                value = '.';
                                break;
                            case 62:
                                value = '/';
                                break;
                            default:
                                // The look-ahead above keeps other values out of this switch, so
                                // reaching default throws IllegalStateException.
                                throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitsValue);
                        }
                        int newPosition = start + 6;
                        lastChar = new DecodedChar(value, newPosition);
                    }
                }

                state.position = lastChar.index;
                if (lastChar.ch == '$') {
                    final String chunkStr = text.toString();
                    final DecodedChunk chunk = new DecodedChunk(lastChar.index, chunkStr);
                    final ChunkResult chunkResult = new ChunkResult(chunk, true);
                    return chunkResult;
                } else {
                    text.append(lastChar.ch);
                }

            } else {
                final int startPosition = state.position;
                final int endPosition = startPosition + 3;


                if (endPosition <= bits.size) {
                    boolean allZeroFill = false;
                    // Three zero bits in a row latch back to numeric mode; with fewer than three
                    // bits left this check is skipped.
                    for (int p = startPosition; p < endPosition; p++) {
                        final boolean bitValue = bits.bitAt(p);
                        if (bitValue) {
                            allZeroFill = false;
                            break;
                        } else {
                            allZeroFill = true;
                        }
                    }

                    if (allZeroFill) {
                        state.position += 3;
                        state.mode = DecodeState.Mode.NUMERIC;
                        break;
                    }
                }


                // The 0,0,1,0,0 pattern moves to ISO/IEC 646, and the position is clamped to
                // bits.size near the end of the stream.
                if (isShortRun(state.position)) {
                    if (state.position + 5 < bits.size) {
                        state.position += 5;
                    } else {
                        state.position = bits.size;
                    }
                    state.mode = DecodeState.Mode.ISO_IEC_646;
                    break;
                }

                // With no latch found the position stays where it is, which is how decodeSegment
                // detects that no progress was made.
                break;
            }
        }

        final ChunkResult chunkResult = new ChunkResult();
        return chunkResult;
    }

    /**
     * Works like decodeChar_alpha but with 7- and 8-bit codes. A value outside its table throws
     * FormatException, and its 0,0,1,0,0 latch leads back to alphanumeric mode.
     */
    private ChunkResult decodeChar_iso(BitSource bits, DecodeState state, StringBuilder text) throws FormatException {
        while (true) {
            boolean couldDecodeMore = false;
            if (state.position + 5 <= bits.size) {
                int nextFiveBits = readBits(state.position, 5, bits);
                if (nextFiveBits >= 5 && nextFiveBits < 16) {
                    couldDecodeMore = true;
                } else if (state.position + 7 <= bits.size) {
                    int nextSevenBits = readBits(state.position, 7, bits);
                    // Look-ahead ranges: 7-bit values from 64 to 115, or 8-bit values from 232 to
                    // 252.
                    if (nextSevenBits >= 64 && nextSevenBits < 116) {
                        couldDecodeMore = true;
                    } else if (state.position + 8 <= bits.size) {
                        int nextEightBits = readBits(state.position, 8, bits);
                        if (nextEightBits >= 232 && nextEightBits < 253) {
                            couldDecodeMore = true;
                        }
                    }
                }
            }

            if (couldDecodeMore) {
                int start = state.position;
                DecodedChar lastChar;

                int fiveBitsValue = readBits(start, 5, bits);
                if (fiveBitsValue == 0x0f) {
                    int newPosition = start + 5;
                    lastChar = new DecodedChar('$', newPosition);
                } else if (fiveBitsValue >= 5 && fiveBitsValue < 15) {
                    char value = ((char) (fiveBitsValue + 43));
                    int newPosition = start + 5;
                    lastChar = new DecodedChar(value, newPosition);
                } else {
                    int sevenBitsValue = readBits(start, 7, bits);
                    if (sevenBitsValue >= 64 && sevenBitsValue < 90) {
                        // Values 64 to 89 plus 1 give 'A' to 'Z'; values 90 to 115 plus 7 give 'a'
                        // to 'z', so 90 gives 'a'.
                        char value = ((char) (sevenBitsValue + 1));
                        int newPosition = start + 7;
                        lastChar = new DecodedChar(value, newPosition);
                    } else if (sevenBitsValue >= 90 && sevenBitsValue < 116) {
                        char value = ((char) (sevenBitsValue + 7));
                        int newPosition = start + 7;
                        lastChar = new DecodedChar(value, newPosition);
                    } else {
                        int intermediate = readBits(start, 8, bits);
                        char value;
                        switch (intermediate) {
                            case 232:
                                value = '!';
                                break;
                            case 233:
                                value = '"';
                                break;
                            case 234:
                                value = '%';
                                break;
                            case 235:
                                value = '&';
                                break;
                            case 236:
                                value = '\'';
                                break;
                            case 237:
                                value = '(';
                                break;
                            case 238:
                                value = ')';
                                break;
                            case 239:
                                value = '*';
                                break;
                            case 240:
                                value = '+';
                                break;
                            case 241:
                                value = ',';
                                break;
                            case 242:
                                value = '-';
                                break;
                            case 243:
                                value = '.';
                                break;
                            case 244:
                                value = '/';
                                break;
                            case 245:
                                value = ':';
                                break;
                            case 246:
                                value = ';';
                                break;
                            case 247:
                                value = '<';
                                break;
                            case 248:
                                value = '=';
                                break;
                            case 249:
                                value = '>';
                                break;
                            case 250:
                                value = '?';
                                break;
                            case 251:
                                value = '_';
                                break;
                            case 252:
                                value = ' ';
                                break;
                            default:
                                // Any 8-bit value outside 232 to 252 fails the whole decode.
                                throw FormatException.getFormatInstance();
                        }
                        int newPosition = start + 8;
                        lastChar = new DecodedChar(value, newPosition);
                    }
                }

                state.position = lastChar.index;
                if (lastChar.ch == '$') {
                    final String chunkStr = text.toString();
                    final DecodedChunk chunk = new DecodedChunk(lastChar.index, chunkStr);
                    final ChunkResult chunkResult = new ChunkResult(chunk, true);
                    return chunkResult;
                } else {
                    text.append(lastChar.ch);
                }

            } else {
                final int startPosition = state.position;
                final int endPosition = startPosition + 3;


                if (endPosition <= bits.size) {
                    boolean allZeroFill = false;
                    for (int p = startPosition; p < endPosition; p++) {
                        final boolean bitValue = bits.bitAt(p);
                        if (bitValue) {
                            allZeroFill = false;
                            break;
                        } else {
                            allZeroFill = true;
                        }
                    }

                    if (allZeroFill) {
                        state.position += 3;
                        state.mode = DecodeState.Mode.NUMERIC;
                        break;
                    }
                }


                if (isShortRun(state.position)) {
                    if (state.position + 5 < bits.size) {
                        state.position += 5;
                    } else {
                        state.position = bits.size;
                    }
                    state.mode = DecodeState.Mode.ALPHA;
                    break;
                }

                break;
            }
        }

        final ChunkResult chunkResult = new ChunkResult();
        return chunkResult;
    }

    /**
     * Reads digit pairs, where a digit value of 10 marks the end of the segment. When no digits
     * can follow, it switches to alphanumeric on up to four zero bits.
     */
    private ChunkResult decodeBytes_numeric(BitSource bits, DecodeState state, StringBuilder text) {
        while (true) {
            int start = state.position;
            int size = bits.size;
            boolean couldDecodeMore;
            // With at least 7 bits left, digits follow unless the first four bits are all zero.
            // With 4 to 6 bits left it always tries; with fewer than 4 it does not.
            if (start + 7 <= size) {
                // numeric when any of the next three bits is set, otherwise the fourth bit decides
                boolean anyBitSet = false;
                for (int i = start; i < start + 3; i++) {
                    if (bits.bitAt(i)) {
                        anyBitSet = true;
                        break;
                    }
                }
                couldDecodeMore = anyBitSet || bits.bitAt(start + 3);
            } else {
                couldDecodeMore = start + 4 <= size;
            }

            if (couldDecodeMore) {
                SegmentInfo segment;

                int end = state.position + 7;
                if (end > size) {
                    // not enough space for a full 7-bit value
                    int fourBits = readBits(state.position, 4, bits);
                    if (fourBits == 0) {
                        segment = new SegmentInfo(
                            size,
                            10,
                            10
                        );
                    } else {
                        segment = new SegmentInfo(
                            size,
                            fourBits - 1,
                            10
                        );
                    }
                } else {
                    // The 7-bit value minus 8 is split into two base-11 digits. Example: 20 gives
                    // 12, so digits 1 and 1 ("11"). 118 gives 110, so 10 and 0, which ends the
                    // segment with pending digit 0.
                    int sevenBits = readBits(state.position, 7, bits) - 8;
                    segment = new SegmentInfo(
                        end,
                        sevenBits / 11,
                        sevenBits % 11
                    );
                }

                int newPosition = segment.position;
                state.position = newPosition;

                // A first digit of 10 ends the segment. A second digit other than 10 becomes the
                // chunk's value, which decodeAll places at the front of the next segment.
                if (segment.first == 10) {
                    DecodedChunk chunk;
                    if (segment.second == 10) {
                        chunk = new DecodedChunk(newPosition, text.toString());
                    } else {
                        chunk = new DecodedChunk(newPosition, segment.second, text.toString());
                    }
                    return new ChunkResult(chunk, true);
                }

                text.append(segment.first);
                // A second digit of 10 after a real first digit appends only the first digit and
                // then ends the segment.
                if (segment.second != 10) {
                    text.append(segment.second);
                    continue;
                }
                String chunkStr = text.toString();
                DecodedChunk chunk = new DecodedChunk(state.position, chunkStr);
                ChunkResult chunkResult = new ChunkResult(chunk, true);
                return chunkResult;
            }

            // Switch to alphanumeric mode when the next (at most four) bits are all zero
            int position = state.position;
            if (position + 1 <= size) {
                int count = 0;
                while (true) {
                    // Counts zero bits until it has four or the stream ends. A set bit in that
                    // range leaves the mode as numeric and returns without moving.
                    if (count < 4 && position + count < size) {
                        if (bits.bitAt(position + count)) {
                            break;
                        }
                        count += 1;
                    } else {
                        state.mode = DecodeState.Mode.ALPHA;
                        // The position advances by four whenever the switch happens.
                        state.position += 4;
                        break;
                    }
                }
            }

            final ChunkResult result = new ChunkResult();
            return result;
        }
    }

    // True when the next (up to five) bits read 0, 0, 1, 0, 0
    public final boolean isShortRun(int start) {
        // If the stream ends partway, the bits already checked decide the result: with only 0,0,1
        // left it returns true. A start at or past bits.size returns false.
        BitSource bits = this.bits;
        if (start + 1 <= bits.size) {
            for (int i = 0; i < 5; i++) {
                if (i + start < bits.size) {
                    if (i == 2) {
                        boolean bit = bits.bitAt(start + 2);
                        if (!bit) {
                            return false;
                        }
                    } else {
                        boolean bit = bits.bitAt(i + start);
                        if (bit) {
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }
}
