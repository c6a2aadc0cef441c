package app.cashbook.ui

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.HashMap

/** Shared generic utilities used across multiple cashbook classes. */
object AppUtils {

    /** Returns (input - inMin) * inMax + outMax. */
    fun mapRange(input: Float, inMin: Float, inMax: Float, outMax: Float) =
        (input - inMin) * inMax + outMax

    /** Wraps a single String value in a Bundle with the given key. */
    fun makeBundle(key: String, value: String): Bundle = Bundle().apply {
        // A null-free single entry; callers read it back with the same key.
        putString(key, value)
    }

    /** Creates a [ViewModelProvider] from the given store, factory and creation extras. */
    fun createViewModel(
        modelClass: CreationExtras,
        key: String,
        backupDao: ViewModelStore,
        backupDb: ViewModelProvider.Factory,
        backupLayout: CreationExtras,
    ) =
        ViewModelProvider(backupDao, backupDb, backupLayout)

    /** Appends [num] (Int) then [str] (String) to [builder]; returns the resulting string. */
    fun appendNumber(num: Int, str: String, builder: StringBuilder) =
        builder.append(num).append(str).toString()

    /** Appends [num1], [num2], [num3], [num4] to the [StringBuilder]; returns the result as a string. */
    fun appendFields(
        builder: StringBuilder,
        num1: String?,
        num2: Int,
        num3: String?,
        num4: Int,
    ) =
        builder.append(num1).append(num2).append(num3).append(num4).toString()

    /** Inserts two chars into the map. */
    fun putChars(char: Char, map: HashMap<String, Char>, key: String, char2: Char, key2: String) {
        // If key equals key2, char2 overwrites char.
        map[key] = char
        map[key2] = char2
    }

    /** Log.w with error string */
    fun logWarning(counter: Int, e: String, tag: String) {
        // counter is appended with no separator: e "retry" and counter 3 log "retry3".
        Log.w(tag, StringBuilder(e).append(counter).toString())
    }

    /** Appends arguments to string builder. */
    fun appendAll(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String) {
        builder.append(s1).append(s2).append(s3).append(s4)
    }

    /** Returns name of constraint side for debug purposes. */
    fun constraintSideName(sideEnum: Int): String {
        // Codes run from 1 to 9; 0 has no name.
        when (sideEnum) {
            2 -> {
                return "LEFT"
            }

            4 -> {
                return "RIGHT"
            }

            3 -> {
                return "TOP"
            }

            5 -> {
                return "BOTTOM"
            }

            6 -> {
                return "BASELINE"
            }

            1 -> {
                return "NONE"
            }

            7 -> {
                return "CENTER"
            }

            8 -> {
                return "CENTER_X"
            }

            9 -> {
                return "CENTER_Y"
            }
        }
        // Any code outside 1 to 9 throws NullPointerException instead of returning a default name.
        throw NullPointerException()
    }
}
