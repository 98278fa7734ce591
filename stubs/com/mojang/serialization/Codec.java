// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: only names how a component is saved.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
