/*
 * Splits an MPEG-2 video stream into samples and builds the track format from its sequence header.
 * createTracks must run first, because it creates the output that every other method writes to.
 * onFailure copies each chunk to the output, finds the start codes and uses them to collect the
 * sequence header and extension, pass user data on, and mark where samples begin and end. Sample
 * times come from onProgress or from the previous time plus the frame duration, and onStop writes
 * out the last open sample.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

/** Reads frames from an MPEG2 byte stream and extracts individual samples. */
public final class Mpeg2VideoReader implements PlayerCallback {

  /**
   * Indexed by the sequence header's frame rate code minus one, so codes 1 to 8 are valid; for
   * example code 4 gives 29.97 frames per second.
   */
  public static final double[] FRAME_RATES = {
      23.976023976023978,
      24.0,
      25.0,
      29.97002997002997,
      30.0,
      50.0,
      59.94005994005994,
      60.0
  };

  public final WorkRequestBuilder userData;
  public final UserDataReader userDataReader;
  public final Buffer2 userDataBuffer;
  /**
   * Keeps the state of a start code prefix split across chunks; it is passed to every
   * findStartCode call and cleared in onStart.
   */
  public final boolean[] prefixFlags;

  /**
   * Collects the sequence header and any extension until the format has been built.
   */
  public final NalUnitBuffer nalBuffer;

  public final String language;

  /**
   * Set when a group start code (0xB8) is seen and cleared whenever a new sample begins.
   */
  public boolean keyFrame;
  public TrackOutput output;
  /**
   * Time given to onProgress and used by the next sample that starts; it is reset to the sentinel
   * once used.
   */
  public long pendingTimeUs;
  public long frameTimeUs;
  public long frameDurationUs;
  /**
   * Running count of every byte appended to the output; subtracting lastSyncPosition, the count
   * where the current sample began, gives the sample size.
   */
  public long totalBytes;
  public long lastSyncPosition;

  public boolean seenFrameStart;
  /**
   * True when the last frame boundary start code was a picture start code (0x00), and false after
   * a sequence header.
   */
  public boolean seenSequenceHeader;

  public boolean hasOutputFormat;
  public String formatId;

  /**
   * @param userData Handles user data to insert into the embedded metadata tracks, or {@code null}
   *     if embedded metadata insertion should not be done.
   * @param language The language to insert into the created {@link Frame}.
   */
  public Mpeg2VideoReader(WorkRequestBuilder userData, String language) {
    this.userData = userData;
    this.language = language;
    prefixFlags = new boolean[4];
    NalUnitBuffer nalBuffer2 = new NalUnitBuffer();
    nalBuffer2.buffer = new byte[128];
    nalBuffer = nalBuffer2;
    if (userData != null) {
      userDataReader = new UserDataReader(178);
      userDataBuffer = new Buffer2();
    } else {
      userDataReader = null;
      userDataBuffer = null;
    }
    // This value is used throughout as the marker for a time that has not been set.
    pendingTimeUs = -9223372036854775807L;
    frameTimeUs = -9223372036854775807L;
  }

  @Override
  public final void onStart() {
    // Clears the parse state for a new stream; hasOutputFormat and the built format are kept.
    BuiltInUtility.fill(prefixFlags);
    NalUnitBuffer inp = nalBuffer;
    inp.started = false;
    inp.length = 0;
    inp.extensionCount = 0;
    UserDataReader rd = userDataReader;
    if (rd != null) rd.reset();
    totalBytes = 0;
    seenFrameStart = false;
    pendingTimeUs = -9223372036854775807L;
    frameTimeUs = -9223372036854775807L;
  }

  @Override
  public final void onFailure(Buffer2 data) {
    TrackOutput sampleQueue = output;
    sampleQueue.getClass();

    int pos = data.position;
    int limit = data.limit;
    byte[] rawBuffer = data.data;
    // The whole chunk is appended before parsing, so the sample metadata written later refers back
    // to these bytes by size and offset.
    totalBytes += (long) data.bytesLeft();
    output.appendData(data.bytesLeft(), data);

    while (true) {
      int startCodeOffset = BuiltInUtility.findStartCode(rawBuffer, pos, limit, prefixFlags);

      UserDataReader rd = userDataReader;
      NalUnitBuffer inp = nalBuffer;

      // findStartCode returns limit when there is no start code, and the remaining bytes are
      // buffered until the next chunk arrives.
      if (startCodeOffset == limit) {
        if (!hasOutputFormat) {
          inp.append(pos, rawBuffer, limit);
        }
        if (rd != null) {
          rd.feed(pos, rawBuffer, limit);
        }
        return;
      }
      int startCodeValue = data.data[startCodeOffset + 3] & 0xFF;
      // This is negative when the start code began in the previous chunk, whose prefix bytes were
      // already appended to the buffers.
      int lengthToStartCode = startCodeOffset - pos;

      if (!hasOutputFormat) {

        if (lengthToStartCode > 0) {
          inp.append(pos, rawBuffer, startCodeOffset);
        }

        int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;

        if (inp.started) {
          // Drops the prefix bytes appended in excess from the previous chunk.
          int remainingLength = inp.length -= bytesAlreadyPassed;
          // The first extension start code (0xB5) after the header records the header length as
          // the extension's offset, and collection continues.
          if (inp.extensionCount == 0 && startCodeValue == 0xB5) {
            inp.extensionCount = remainingLength;
            inp.append(0, NalUnitBuffer.START_CODE, 3);
          } else {
            // The sequence header is complete; build the output format from it.
            inp.started = false;

            String trackFormatId = formatId;
            trackFormatId.getClass();
            byte[] sequenceHeaderData = Arrays.copyOf(inp.buffer, inp.length);

            // Width and height are 12 bits each. Example: bytes 4 to 6 of 0x2D, 0x02 and 0x40 give
            // 0x2D0 = 720 and 0x240 = 576.
            int horizontalSize = (sequenceHeaderData[4] & 0xFF) << 4;

            int temp = sequenceHeaderData[5] & 0xFF;
            horizontalSize |= (temp >> 4);
            int verticalSize = (sequenceHeaderData[6] & 0xFF);
            verticalSize |= (temp & 0xF) << 8;

            temp = sequenceHeaderData[7] & 0xF0;
            float pixelWidthHeightRatio;
            // The aspect code is turned into a pixel ratio. Example: code 2 at 720x576 gives
            // (576*4)/(720*3) = 2304/2160, about 1.067.
            switch (temp >> 4) {
              case 2:
                pixelWidthHeightRatio = (float) (verticalSize * 4) / (horizontalSize * 3);
                break;
              case 3:
                pixelWidthHeightRatio = (float) (verticalSize * 16) / (horizontalSize * 9);
                break;
              case 4:
                pixelWidthHeightRatio = (float) (verticalSize * 121) / (horizontalSize * 100);
                break;
              default:
                pixelWidthHeightRatio = 1.0F;
                break;
            }

            // The low nibble of byte 7 is the frame rate code; code 0 or a code above 8 leaves the
            // duration at 0.
            int frameRateCodeIndex = (sequenceHeaderData[7] & 0xF) - 1;

            long frameDuration = 0L;
            if (frameRateCodeIndex >= 0 && frameRateCodeIndex < FRAME_RATES.length) {
              double frameRate = FRAME_RATES[frameRateCodeIndex];

              // The byte is read at offset 9 past the extension start. When the N and D fields are
              // equal the rate is kept; for example N=1 and D=0 double it.
              byte extensionBits = sequenceHeaderData[9 + inp.extensionCount];
              int frameRateExtensionN = (extensionBits & 0x60) >> 5;
              int frameRateExtensionD = extensionBits & 0x1F;
              if (frameRateExtensionN != frameRateExtensionD) {
                frameRate = (frameRateExtensionN + 1.0) / (frameRateExtensionD + 1) * frameRate;
              }

              // Example: code 3 gives 25.0 frames per second, and 1000000 / 25 gives a duration of
              // 40000 us.
              frameDuration = (long) (1000000 / frameRate);
            }

            FormatBuilder builder = new FormatBuilder();
            builder.id = trackFormatId;
            builder.setLanguage(language);
            builder.setSampleMimeType("video/mpeg2");
            builder.width = horizontalSize;
            builder.height = verticalSize;
            builder.pixelWidthHeightRatio = pixelWidthHeightRatio;
            builder.initializationData = Collections.singletonList(sequenceHeaderData);
            Frame format = new Frame(builder);

            Pair pair = Pair.create(format, frameDuration);
            output.format((Frame) pair.first);

            this.frameDurationUs = (Long) pair.second;

            // After this, no more bytes go into nalBuffer for the rest of the stream, since
            // onStart does not clear the flag.
            hasOutputFormat = true;
          }
        } else {
          // Collection starts only at a sequence header; other start codes seen before it leave
          // started false.
          if (startCodeValue == 0xB3) {
            inp.started = true;
          }
          inp.append(0, NalUnitBuffer.START_CODE, 3);
        }
      }

      if (rd != null) {
        int bytesAlreadyPassed = 0;
        if (lengthToStartCode > 0) {
          rd.feed(pos, rawBuffer, startCodeOffset);
        } else {
          bytesAlreadyPassed = -lengthToStartCode;
        }
        // Once a user data unit is complete, its payload up to the unescaped length goes to
        // userData with the current frame time.
        if (rd.isComplete(bytesAlreadyPassed)) {
          int unescapedLength = BuiltInUtility.findPayloadEnd(rd.buffer, rd.length);
          String defaultValue = Metadata.DEFAULT;
          Buffer2 userDataBuf = userDataBuffer;
          userDataBuf.setData(rd.buffer, unescapedLength);
          WorkRequestBuilder userData = this.userData;
          userData.consume(frameTimeUs, userDataBuf);
        }
        // A user data start code (0xB2) opens a new unit only when the byte before the value is 1.
        if (startCodeValue == 0xB2) {
          if (data.data[startCodeOffset + 2] == 1) {
            rd.startUnit(0xB2);
          }
          startCodeValue = 0xB2;
        }
      }

      // A picture start (0x00) or a sequence header (0xB3) ends the sample that is open.
      if (startCodeValue == 0x00 || startCodeValue == 0xB3) {
        int bytesFromStartCodeToEndOfSlice = limit - startCodeOffset;
        if (seenSequenceHeader && hasOutputFormat && frameTimeUs != -9223372036854775807L) {
          // Example: totalBytes 1000, lastSyncPosition 200 and 100 bytes from this start code to
          // the chunk end give a size of 700, with offset 100 back from the end.
          int size = (int) (totalBytes - lastSyncPosition) - bytesFromStartCodeToEndOfSlice;
          output.sampleMetadata(frameTimeUs, keyFrame ? 1 : 0, size, bytesFromStartCodeToEndOfSlice, /* encryptionData= */ null);
        }
        // A new sample begins at the first boundary and after every picture start; a sequence
        // header that directly follows a picture does not begin a second one.
        if (!seenFrameStart || seenSequenceHeader) {
          lastSyncPosition = totalBytes - bytesFromStartCodeToEndOfSlice;

          long temp = pendingTimeUs;

          if (temp == -9223372036854775807L) {
            if (frameTimeUs != -9223372036854775807L) {
              // Example: with no pending time, a previous time of 40000 and a duration of 40000
              // give 80000.
              temp = frameTimeUs + frameDurationUs;
            } else {
              temp = -9223372036854775807L;
            }
          }
          frameTimeUs = temp;

          keyFrame = false;
          pendingTimeUs = -9223372036854775807L;
          seenFrameStart = true;
        }
        seenSequenceHeader = startCodeValue == 0x00;
      } else if (startCodeValue == 0xB8) {
        keyFrame = true;
      }
      // The next search starts at the value byte, just past the three-byte prefix.
      pos = startCodeOffset + 3;
    }
  }

  @Override
  public final void onProgress(int bytesConsumed, long position) {
    // Only the time is kept; it applies to the next sample that starts.
    pendingTimeUs = position;
  }

  @Override
  public final void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
    // The format id and the track id are read only after ensureReady.
    idGenerator.reset();
    idGenerator.ensureReady();
    formatId = idGenerator.formatId;
    idGenerator.ensureReady();
    TrackOutput trackOutput = extractorOutput.track(idGenerator.trackId, 2);
    output = trackOutput;
    WorkRequestBuilder userData = this.userData;
    // The user data handler gets its own tracks from the same output and id generator.
    if (userData != null) userData.createTracks(extractorOutput, idGenerator);
  }

  @Override
  public final void onStop() {
    TrackOutput outputValue = output;
    outputValue.getClass();

    long pos = frameTimeUs;

    if (pos != -9223372036854775807L) {
      int flag = keyFrame ? 1 : 0;

      int size = (int) (totalBytes - lastSyncPosition);
      outputValue.sampleMetadata(pos, flag, size, /* offset= */ 0, /* encryptionData= */ null);
    }
  }
}
