/*
 * Short-array adapter on ld3. d gives the length, g wraps an array in an a44 builder, f reads one
 * short via this.b and appends it, k writes the first i shorts, and j supplies an empty array.
 */
package unnamed;

public final class ShortArrayTypeAdapter extends ld3 {
    public static final ShortArrayTypeAdapter INSTANCE = new ShortArrayTypeAdapter(c44.a);

    @Override
    public final int d(Object obj) {
        short[] values = (short[]) obj;
        // getClass makes a null array fail here with NullPointerException.
        values.getClass();
        return values.length;
    }

    @Override
    public final void f(jb0 decoder, int i, Object obj) {
        a44 builder = (a44) obj;
        builder.getClass();
        short value = decoder.x(this.b, i);
        jd3.c(builder);
        short[] values = builder.a;
        // The position is read, then advanced, then the slot is written: appending at position 3
        // stores at index 3 and leaves b at 4.
        int position = builder.b;
        builder.b = position + 1;
        values[position] = value;
    }

    @Override
    public final Object g(Object obj) {
        short[] values = (short[]) obj;
        values.getClass();
        a44 builder = new a44();
        builder.a = values;
        // The position starts at the array's end, so appends follow the existing elements.
        builder.b = values.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final Object j() {
        return new short[0];
    }

    @Override
    public final void k(lb0 encoder, Object obj, int i) {
        short[] values = (short[]) obj;
        encoder.getClass();
        values.getClass();
        // Writes indexes 0 through i-1, so i must not exceed the array's length.
        for (int index = 0; index < i; index++) {
            encoder.o(this.b, index, values[index]);
        }
    }

    public ShortArrayTypeAdapter(ic2 elementSerializer) {
        super(elementSerializer);
    }
}
