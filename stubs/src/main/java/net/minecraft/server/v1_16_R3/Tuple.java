// Stand-in for the Minecraft server: a pair of values.
package net.minecraft.server.v1_16_R3;

public class Tuple<A, B> {
	private final A a;
	private final B b;

	public Tuple(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public A a() {
		return a;
	}

	public B b() {
		return b;
	}
}
