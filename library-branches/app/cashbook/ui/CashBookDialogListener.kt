// Branches taken out of app/cashbook/ui/CashBookDialogListener.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 30-34 ----
    /**
     * The weak reference keeps this listener from holding the referent alive after it is
     * discarded. Kind 8 handles the reference.
     */
    constructor(reference: r.s_2?) : this(WeakReference(reference), 8)
// ---- first commit lines 227-236 ----
            8 -> {
                val reference = context as WeakReference<*>
                // The referent may already have been collected. In that case the click does
                // nothing.
                if (reference.get() != null) {
                    (reference.get() as r.s_2).g(true)
                }
            }

            else -> (context as r.A_2).c.g(true)
