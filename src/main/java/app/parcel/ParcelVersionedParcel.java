/*
 * Reads and writes versioned-parcel values on an Android Parcel. Each field is framed as a block
 * of a size int, a field-id int and the payload. Writers open a block with setOutputField, which
 * first back-fills the previous block's size; readers call readField to skip blocks until the
 * wanted id, leaving the parcel at its payload. Sub-parcels share the same Parcel and caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
  public final Parcel parcel;
  /**
   * start and end bound the region readField scans; position begins at start and holds the offset
   * of the next unread block header.
   */
  public final int start;
  public final int end;
  public final String prefix;
  /**
   * Maps a field id to the offset of that field's size slot; writing the same id twice keeps only
   * the later offset.
   */
  public final SparseIntArray offsets;
  public int position;
  public int writePos;
  public int currentTag;

  /**
   * Covers the parcel from its current data position to its data size, with an empty prefix and
   * fresh caches.
   */
  public ParcelVersionedParcel(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
            new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
  }

  @Override
  public final ParcelVersionedParcel createSubParcel() {
    Parcel parcel = this.parcel;
    int dataPosition = parcel.dataPosition();

    int next = position;
    // A sub-parcel starts at the current data position. It ends at this parcel's end when no block
    // has been entered yet, and otherwise at the start of the next block, which keeps it inside
    // the current field.
    int subEnd = next == start ? end : next;
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    sb.append("  ");
    return new ParcelVersionedParcel(parcel, dataPosition, subEnd, sb.toString(), mReadCache,
            mWriteCache, mParcelizerCache);
  }

  @Override
  public final boolean readBoolean() {
    // Any non-zero int reads as true; writeBoolean writes 1 or 0.
    return parcel.readInt() != 0;
  }

  @Override
  public final byte[] readByteArray() {
    Parcel parcel = this.parcel;
    int readInt = parcel.readInt();
    // A length of -1, written by writeByteArray for null, reads back as null.
    if (readInt < 0) {
      return null;
    }
    byte[] bytes = new byte[readInt];
    parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public final CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  // Skips field blocks (size, tag) until the requested tag is found or passed.
  @Override
  public final boolean readField(int i) {
    while (true) {
      int next = position;
      int limit = end;
      if (next >= limit) {
        if (currentTag == i) {
          return true;
        }
        return false;
      } else if (currentTag == i) {
        return true;
      } else {
        // Ids are compared as decimal strings, not numbers: asking for 10 while at 2 stops, since
        // "2" sorts after "10", but asking for 9 while at 10 keeps scanning.
        if (String.valueOf(currentTag).compareTo(String.valueOf(i)) > 0) {
          return false;
        }
        Parcel parcel = this.parcel;
        parcel.setDataPosition(next);
        int readInt = parcel.readInt();
        currentTag = parcel.readInt();
        // The stored size counts the two header ints, so adding it lands exactly on the next
        // header.
        position += readInt;
      }
    }
  }

  @Override
  public final int readInt() {
    return parcel.readInt();
  }

  @Override
  public final <T extends Parcelable> T readParcelable() {
    return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
  }

  @Override
  public final String readString() {
    return parcel.readString();
  }

  @Override
  public final void setOutputField(int i) {
    writeFieldSize();
    writePos = i;
    offsets.put(i, parcel.dataPosition());
    // Placeholder size, overwritten by writeFieldSize once the payload is written.
    writeInt(0);
    writeInt(i);
  }

  @Override
  public final void writeBoolean(boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  @Override
  public final void writeByteArray(byte[] bytes) {
    Parcel parcel = this.parcel;
    if (bytes != null) {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
      return;
    }
    // -1 marks null, so readByteArray can tell it apart from an empty array, which writes 0.
    parcel.writeInt(-1);
  }

  @Override
  public final void writeCharSequence(CharSequence charSequence) {
    TextUtils.writeToParcel(charSequence, parcel, 0);
  }

  @Override
  public final void writeInt(int i) {
    parcel.writeInt(i);
  }

  @Override
  public final void writeParcelable(Parcelable parcelable) {
    parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public final void writeString(String value) {
    parcel.writeString(value);
  }

  // Back-fills the size of the field currently being written.
  public final void writeFieldSize() {
    int fieldId = writePos;
    // At -1 no block is open and nothing is patched. The last block keeps size 0 until this runs
    // again after its payload. Example: a size slot at 100 and one int payload ends at 112, giving
    // a size of 12 that covers size, id and int.
    if (fieldId >= 0) {
      int sizeOffset = offsets.get(fieldId);
      Parcel parcel = this.parcel;
      int dataPosition = parcel.dataPosition();
      parcel.setDataPosition(sizeOffset);
      parcel.writeInt(dataPosition - sizeOffset);
      parcel.setDataPosition(dataPosition);
    }
  }

  public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
                               androidx.collection.ArrayMap<String, Method> readCache,
                               androidx.collection.ArrayMap<String, Method> writeCache,
                               androidx.collection.ArrayMap<String, Class> constructorCache) {
    super(readCache, writeCache, constructorCache);
    this.offsets = new SparseIntArray();
    this.writePos = -1;
    this.currentTag = -1;
    this.parcel = parcel;
    this.start = start;
    this.end = end;
    this.position = start;
    this.prefix = prefix;
  }
}
