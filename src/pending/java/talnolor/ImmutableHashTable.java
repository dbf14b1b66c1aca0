/*
 * Immutable map that stores its entries in one array, each key followed by its value, plus an
 * open-addressing hash table of offsets into that array. fromEntries builds both in place from the
 * caller's alternating array and picks a byte, short or int table by size. When a key repeats, it
 * either throws or keeps the last value and reports the clash through a ConflictTracker. get
 * smears the key's hash, probes linearly from that bucket, and compares the key against the slot
 * each stored offset points to. The values, key-set and entry-set views all read the same
 * alternating array.
 */
package talnolor;

import java.util.Arrays;
import java.util.Objects;

public final class ImmutableHashTable extends ImmutableMap {
  public static final ImmutableMap EMPTY = new ImmutableHashTable(null, new Object[0], 0);
  /**
   * Null when there are zero or one entries. Otherwise it is a byte[], short[] or int[] whose
   * cells hold the even offset of a key in alternatingEntries, or all bits set for an empty cell.
   */
  public final transient Object hashTable;
  /**
   * Holds the key at offset 2i and the value at 2i + 1 for each i below entryCount. The array can
   * be longer than 2 * entryCount when fromEntries keeps the caller's array unchanged in length.
   */
  public final transient Object[] alternatingEntries;
  public final transient int entryCount;

  public ImmutableHashTable(Object hashTable, Object[] alternatingEntries, int entryCount) {
    this.hashTable = hashTable;
    this.alternatingEntries = alternatingEntries;
    this.entryCount = entryCount;
  }

  /**
   * Requires entries to hold at least size key/value pairs, and rewrites the array in place as
   * duplicates are folded. Example: [a,1,b,2,a,3] with size 3 keeps a's first slot but overwrites
   * its value with 3, records (a, 3, 1) as the conflict, and ends with two distinct entries. Given
   * a tracker, it returns a map over the copied prefix [a,3,b,2].
   */
  public static ImmutableHashTable fromEntries(int size, Object[] entries, ConflictTracker tracker) {
    Object[] resultEntries = entries;
    if (size == 0) {
      return (ImmutableHashTable) EMPTY;
    }
    Object duplicate = null;
    Object table = null;
    // A single entry needs no table, because get compares its key directly.
    if (size == 1) {
      Object key = Objects.requireNonNull(entries[0]);
      Object value = Objects.requireNonNull(entries[1]);
      EntryValidator.checkKeyValue(key, value);
      return new ImmutableHashTable(null, entries, 1);
    }
    // Rejects a size larger than the number of pairs the array can hold.
    IndexChecks.checkPositionIndex(size, entries.length >> 1, "index");
    int minSize = Math.max(size, 2);
    int tableSize;
    // Starts from the highest one bit of minSize - 1 and doubles until 70 percent of the table
    // covers minSize. For size 5 that gives 8 (5.6 >= 5); for size 6 it gives 16. Sizes at or
    // above the threshold use 2^30 directly, and 2^30 or more entries are rejected.
    if (minSize < 751619276) {
      tableSize = Integer.highestOneBit(minSize - 1);

      do {
        tableSize += tableSize;
      } while (tableSize * 0.7D < (double) minSize);
    } else {
      tableSize = 1073741824;
      if (minSize >= 1073741824) {
        throw new IllegalArgumentException("collection too large");
      }
    }

    if (size == 1) {
      Object key = Objects.requireNonNull(entries[0]);
      Object value = Objects.requireNonNull(entries[1]);
      EntryValidator.checkKeyValue(key, value);
    } else {
      // Open-addressing table of entry offsets, stored in the narrowest array type that can hold them.
      int mask = tableSize - 1;
      // With at most 128 cells, the load limit keeps every key offset below 255, so each fits in
      // an unsigned byte and 255 can mark an empty cell. The & 0xff undoes sign extension.
      if (tableSize <= 128) {
        byte[] byteTable = new byte[tableSize];
        Arrays.fill(byteTable, (byte) -1);
        int entryIndex = 0;
        int outIndex = 0;
        while (entryIndex < size) {
          // outPos is where this entry lands after earlier duplicates were dropped. It trails
          // inPos by twice the number of duplicates seen so far.
          int outPos = outIndex + outIndex;
          int inPos = entryIndex + entryIndex;
          Object key = Objects.requireNonNull(entries[inPos]);
          // inPos is even, so inPos ^ 1 equals inPos + 1, the value slot.
          Object value = Objects.requireNonNull(entries[inPos ^ 1]);
          EntryValidator.checkKeyValue(key, value);
          int bucket = HashSmearer.smear(key.hashCode());

          while (true) {
            bucket &= mask;
            int previous = byteTable[bucket] & 0xff;
            // An empty cell is claimed, and the pair is moved down if duplicates have opened a gap
            // before it.
            if (previous == 255) {
              byteTable[bucket] = (byte) outPos;
              if (outIndex < entryIndex) {
                entries[outPos] = key;
                entries[outPos ^ 1] = value;
              }
              outIndex++;
            } else {
              // If the cell holds a different key, the probe steps to the next cell and wraps
              // through the mask. The 0.7 load limit leaves empty cells, so the probe always ends.
              if (!key.equals(entries[previous])) {
                bucket++;
                continue;
              }
              // For the same key again, the later value replaces the stored one and the old value
              // goes into the conflict record. outIndex does not advance, so this entry is dropped
              // from the output.
              int valuePos = previous ^ 1;
              BucketEntry conflict = new BucketEntry(key, value, Objects.requireNonNull(entries[valuePos]));
              entries[valuePos] = value;
              duplicate = conflict;
            }
            entryIndex++;
            break;
          }
        }

        // A count below size means at least one duplicate. The table, the distinct count and the
        // last conflict are then passed together to the check below.
        if (outIndex == size) {
          table = byteTable;
        } else {
          table = new Object[]{byteTable, outIndex, duplicate};
        }
      } else if (tableSize <= 32768) {
        short[] shortTable = new short[tableSize];
        Arrays.fill(shortTable, (short) -1);
        int entryIndex = 0;
        int outIndex = 0;
        while (entryIndex < size) {
          int outPos = outIndex + outIndex;
          int inPos = entryIndex + entryIndex;
          Object key = Objects.requireNonNull(entries[inPos]);
          Object value = Objects.requireNonNull(entries[inPos ^ 1]);
          EntryValidator.checkKeyValue(key, value);
          int bucket = HashSmearer.smear(key.hashCode());

          while (true) {
            bucket &= mask;
            char previous = (char) shortTable[bucket];
            if (previous == '\uffff') {
              shortTable[bucket] = (short) outPos;
              if (outIndex < entryIndex) {
                entries[outPos] = key;
                entries[outPos ^ 1] = value;
              }
              outIndex++;
            } else {
              if (!key.equals(entries[previous])) {
                bucket++;
                continue;
              }
              int valuePos = previous ^ 1;
              BucketEntry conflict = new BucketEntry(key, value, Objects.requireNonNull(entries[valuePos]));
              entries[valuePos] = value;
              duplicate = conflict;
            }
            entryIndex++;
            break;
          }
        }

        if (outIndex != size) {
          table = new Object[]{shortTable, outIndex, duplicate};
        } else {
          table = shortTable;
        }
      } else {
        int[] intTable = new int[tableSize];
        Arrays.fill(intTable, -1);
        int entryIndex = 0;
        int outIndex = 0;
        while (entryIndex < size) {
          int outPos = outIndex + outIndex;
          int inPos = entryIndex + entryIndex;
          Object key = Objects.requireNonNull(entries[inPos]);
          Object value = Objects.requireNonNull(entries[inPos ^ 1]);
          EntryValidator.checkKeyValue(key, value);
          int bucket = HashSmearer.smear(key.hashCode());

          while (true) {
            bucket &= mask;
            int previous = intTable[bucket];
            if (previous == -1) {
              intTable[bucket] = outPos;
              if (outIndex < entryIndex) {
                entries[outPos] = key;
                entries[outPos ^ 1] = value;
              }
              outIndex++;
            } else {
              if (!key.equals(entries[previous])) {
                bucket++;
                continue;
              }
              int valuePos = previous ^ 1;
              BucketEntry conflict = new BucketEntry(key, value, Objects.requireNonNull(entries[valuePos]));
              entries[valuePos] = value;
              duplicate = conflict;
            }
            entryIndex++;
            break;
          }
        }

        if (outIndex != size) {
          table = new Object[]{intTable, outIndex, duplicate};
        } else {
          table = intTable;
        }
      }
    }

    // Without a tracker, a duplicate key is an error. With one, the last conflict is handed over
    // and the array is trimmed to the distinct pairs.
    if (table instanceof Object[]) {
      Object[] result = (Object[]) table;
      BucketEntry conflict = (BucketEntry) result[2];
      if (tracker == null) {
        throw conflict.createDuplicateKeyException();
      }

      tracker.conflict = conflict;
      table = result[0];
      size = (Integer) result[1];
      resultEntries = Arrays.copyOf(entries, size + size);
    }

    return new ImmutableHashTable(table, resultEntries, size);
  }

  @Override
  public final ImmutableCollection createValues() {
    // Starting at offset 1 selects the value slots of the shared array.
    return new AlternatingList(this.alternatingEntries, 1, this.entryCount);
  }

  @Override
  public final ImmutableSet createEntrySet() {
    return new EntrySetView(this, this.alternatingEntries, 0, this.entryCount);
  }

  @Override
  public final ImmutableSet createKeySet() {
    // Keys start at offset 0 of the same array, and the view also holds this map.
    AlternatingList keys = new AlternatingList(this.alternatingEntries, 0, this.entryCount);
    return new ImmutableBiMapView(this, keys);
  }

  /**
   * A null key always misses. With exactly one entry, the key is compared directly; with a null
   * table, as in the empty map, the lookup returns null.
   */
  @Override
  public final Object get(Object key) {
    Object hashTable = this.hashTable;
    Object[] alternatingEntries = this.alternatingEntries;
    int entryCount = this.entryCount;
    if (key == null) {
      return null;
    } else {
      if (entryCount == 1) {
        if (alternatingEntries[0].equals(key)) {
          return Objects.requireNonNull(alternatingEntries[1]);
        }
      } else if (hashTable != null) {
        // Each branch repeats the write path of fromEntries with the same smear, mask and empty
        // marker, so a key is found along the probe sequence it was stored on.
        if (hashTable instanceof byte[]) {
          byte[] byteTable = (byte[]) hashTable;
          int mask = byteTable.length - 1;
          int bucket = HashSmearer.smear(key.hashCode());

          while (true) {
            bucket &= mask;
            int index = byteTable[bucket] & 0xff;
            if (index == 255) {
              return null;
            }

            if (key.equals(alternatingEntries[index])) {
              return alternatingEntries[index ^ 1];
            }

            ++bucket;
          }
        }

        if (hashTable instanceof short[]) {
          short[] shortTable = (short[]) hashTable;
          int mask = shortTable.length - 1;
          int bucket = HashSmearer.smear(key.hashCode());

          while (true) {
            bucket &= mask;
            char index = (char) shortTable[bucket];
            if (index == '\uffff') {
              return null;
            }

            if (key.equals(alternatingEntries[index])) {
              return alternatingEntries[index ^ 1];
            }

            ++bucket;
          }
        }

        int[] intTable = (int[]) hashTable;
        int mask = intTable.length - 1;
        int bucket = HashSmearer.smear(key.hashCode());

        while (true) {
          bucket &= mask;
          int index = intTable[bucket];
          if (index == -1) {
            return null;
          }

          if (key.equals(alternatingEntries[index])) {
            return alternatingEntries[index ^ 1];
          }

          ++bucket;
        }
      }

      return null;
    }
  }

  @Override
  public final int size() {
    return this.entryCount;
  }
}
