// Branches taken out of app/callback/CallbackDispatcher.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 50-121 ----
            0 -> {
                (target as DatabaseHolder).db = db as SupportDatabase
                Unit
            }
            // The lambda's own result is returned unchanged.
            1 -> (target as () -> Any?).invoke()
            2 -> (target as DialogClickListener).invoke()
            3 -> {
                val builder = db as U2.a_2
                builder.b = k2.q_2.a
                Unit
            }
            4 -> {
                val builder = db as U2.a_2
                // "type" is added first and "value" second, so the elements keep that order.
                U2.a_2.a(builder, "type", W2.q0_2.b)
                val holderClass = (target as S2.e_2).a as kotlin.jvm.internal.e_2
                // The descriptor's name wraps holderClass.c() in Polymorphic<...>, and it is given
                // an empty array of U2.g_2.
                val descriptor =
                    U0.I_2.g(
                        "kotlinx.serialization.Polymorphic<" + holderClass.c() + ">",
                        U2.j.j,
                        arrayOf<U2.g_2>(),
                    )
                U2.a_2.a(builder, "value", descriptor)
                builder.b = k2.q_2.a
                Unit
            }
            5 -> {
                val index = db as Int
                val holder = target as U2.h_2
                // Joins the name at index with ": " and the result of a() on the entry at the same
                // index. The index must be in range for both f and g.
                holder.f[index] + ": " + holder.g[index].a()
            }
            6 -> {
                val builder = db as U2.a_2
                builder.b = k2.q_2.a
                Unit
            }
            7 -> {
                val index = db as Int
                val holder = target as W2.e0_2
                // Same text shape as kind 5: the name from e at index, then ": ", then a() on
                // h(index). The index must be valid for both.
                holder.e[index] + ": " + holder.h(index).a()
            }
            8 -> {
                val builder = db as U2.a_2
                val holder = target as W2.r0_2
                // Elements are added in the order first, second, third, and each takes the
                // descriptor of the matching component of the holder.
                U2.a_2.a(builder, "first", holder.a.getDescriptor())
                U2.a_2.a(builder, "second", holder.b.getDescriptor())
                U2.a_2.a(builder, "third", holder.c.getDescriptor())
                Unit
            }
            9 -> {
                val node = db as X2.m_2
                val writer = target as Y2.q_2
                writer.N(node, k2.i_2.Z0(writer.a) as String)
                Unit
            }
            10 -> {
                (target as Ref.ObjectRef<X2.m_2>).element = db as X2.m_2
                Unit
            }
            11 -> {
                (target as androidx.lifecycle.D_2<Any?>).j(db)
                Unit
            }
// ---- first commit lines 600-617 ----
            // A collection that contains itself prints this marker instead of calling its own
            // toString again, which would recurse without end.
            14 -> if (db === target) "(this Collection)" else db.toString()
            else -> {
                val p = db as KTypeProjection
                val variance = p.variance
                // A projection with no variance is the star projection, so it prints as a bare
                // asterisk.
                if (variance == null) return "*"
                val typeText =
                    if (A0.e_2.w(p.type)) (p.type as kotlin.jvm.internal.y_2).a(true) else null
                val rendered = typeText ?: p.type.toString()
                // Invariant projections print just the type, and the other two add a prefix, so an
                // OUT projection of kotlin.String prints as "out kotlin.String".
                when (variance) {
                    KVariance.INVARIANT -> rendered
                    KVariance.IN -> "in $rendered"
                    KVariance.OUT -> "out $rendered"
