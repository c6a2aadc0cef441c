// Branches taken out of app/cashbook/ui/ResourceHolder.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 9-28 ----
import collect.CollectionHelpers
import glyphs.CodepointNode
import glyphs.GlyphEntry
import locks.CoroutineLockImpl
import locks.CoroutineLocks
import metadata.MetadataTable
import signals.CompletionSignal
import signals.CompletionSignals
import sql.StatementAdapter
import store.InitTasksBlock
import store.PersistentStore
import store.StoreState
import theming.ThemedContext
import util.EntryUtil

import java.nio.ByteBuffer
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac

// ---- first commit lines 49-135 ----
    /**
     * Store layout: fourth holds the store, first a lock, second a completion signal, third the
     * task list. loadInitialData and runOnce depend on this layout.
     */
    constructor(store: PersistentStore, tasks: List<*>) {
        this.fourth = store
        first = CoroutineLocks.create()
        second = CompletionSignals.create()
        third = CollectionHelpers.copyToList(tasks)
    }

    /**
     * Typeface layout: fourth holds the typeface, first the metadata table, second a char buffer,
     * third the codepoint lookup tree.
     */
    constructor(typeface: Typeface, metadataList: MetadataTable) {
        this.fourth = typeface
        first = metadataList
        third = CodepointNode(1024)
        // Length of the vector stored in field 6 of the metadata table
        val capacityOffset = metadataList.offsetOf(6)
        val capacity: Int
        // An offset of 0 means the field is absent, which gives an empty vector. The stored int is
        // relative to its own position: a field at 40 holding 12 puts the vector length at 52.
        if (capacityOffset != 0) {
            val fieldPosition = capacityOffset + metadataList.position
            val vectorPosition = (metadataList.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            capacity = (metadataList.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            capacity = 0
        }
        // Two chars per entry, because Character.toChars writes a surrogate pair for codepoints
        // above U+FFFF. With 3 entries the array has 6 chars, and entry 1 starts at index 2.
        second = CharArray(capacity * 2)
        // Reads the same field as capacity, so every charIndex in the loop fits in the buffer.
        val countOffset = metadataList.offsetOf(6)
        val count: Int
        if (countOffset != 0) {
            val fieldPosition = countOffset + metadataList.position
            val vectorPosition = (metadataList.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            count = (metadataList.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val entry = GlyphEntry(this, index)
            val idItem = entry.metadataItem()
            val idOffset = idItem.a(4)
            // An absent codepoint field is read as 0.
            val codepoint = if (idOffset != 0) (idItem.d as ByteBuffer).getInt(idOffset + idItem.a) else 0
            val charIndex = index * 2
            Character.toChars(codepoint, second as CharArray, charIndex)
            val lengthItem = entry.metadataItem()
            val lengthOffset = lengthItem.a(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val fieldPosition = lengthOffset + lengthItem.a
                val vectorPosition = (lengthItem.d as ByteBuffer).getInt(fieldPosition) + fieldPosition
                codepointsLength = (lengthItem.d as ByteBuffer).getInt(vectorPosition)
            } else {
                codepointsLength = 0
            }
            // Entries whose codepoint vector is absent or empty are rejected here.
            EntryUtil.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")
            val endItem = entry.metadataItem()
            val endOffset = endItem.a(16)
            val endLength: Int
            if (endOffset != 0) {
                val fieldPosition = endOffset + endItem.a
                val vectorPosition = (endItem.d as ByteBuffer).getInt(fieldPosition) + fieldPosition
                endLength = (endItem.d as ByteBuffer).getInt(vectorPosition)
            } else {
                endLength = 0
            }
            // This reads the same field as codepointsLength, so after the check above lastIndex is
            // at least 0.
            val lastIndex = endLength - 1
            (third as CodepointNode).addEntry(entry, 0, lastIndex)
        }
    }

    constructor(identityCredential: IdentityCredential) {
        first = null
        second = null
        third = null
        this.fourth = identityCredential
    }
// ---- first commit lines 154-217 ----

    constructor(cipher: Cipher) {
        first = null
        this.second = cipher
        third = null
        fourth = null
    }

    constructor(mac: Mac) {
        first = null
        second = null
        this.third = mac
        fourth = null
    }

    constructor(context: ThemedContext, anchor: View) {
        this.second = anchor
        first = androidx.appcompat.view.menu.o_2(context)
        (first as androidx.appcompat.view.menu.o_2).setCallback(androidx.appcompat.widget.r_2(this, 3))
        val popupHelper = androidx.appcompat.view.menu.y_2(
            2130969640, context, anchor,
            first as androidx.appcompat.view.menu.o_2, false
        )
        third = popupHelper
        popupHelper.f = 0
        popupHelper.j = androidx.appcompat.widget.Z0_2(this)
    }

    suspend fun loadInitialData() {
        // Only valid on a holder built from a PersistentStore. Other constructors leave these
        // slots null or of other types, and the casts fail.
        val tasks = third as List<*>?
        val store = fourth as PersistentStore
        val state: StoreState = if (tasks != null && !tasks.isEmpty()) {
            // With pending tasks, the state is produced under the store's exclusive coordinator.
            // Otherwise it is read directly.
            store.coordinator().runExclusively(InitTasksBlock(store, this, null))
        } else {
            PersistentStore.readState(store, false)
        }
        (fourth as PersistentStore).stateCache.update(state)
    }

    suspend fun runOnce() {
        // Fast path that skips the lock once the work has completed.
        if ((second as CompletionSignal).isDone()) {
            return
        }
        val lock = first as CoroutineLockImpl
        lock.lock()
        try {
            // Checked again under the lock in case another caller finished meanwhile
            if ((second as CompletionSignal).isDone()) {
                return
            }
            // If this throws, the signal stays incomplete and the next call retries. The finally
            // block still releases the lock.
            loadInitialData()
            (second as CompletionSignal).complete(Unit)
        } finally {
            lock.unlock(null)
        }
    }
}
