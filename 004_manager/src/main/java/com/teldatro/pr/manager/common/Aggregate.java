/*
 * Keeps a live root object together with a serialization-made deep copy, letting a caller compare
 * the current root with its state when taken or refreshed.
 */
package com.teldatro.pr.manager.common;

import java.io.Serializable;

public class Aggregate<T extends Serializable> {

	private T snapshot;

	private T root;

	public static <T extends Serializable> Aggregate<T> of(T root) {
		T snapshot = new DeepCopier<T>() {
		}.deepCopy(root);
		return new Aggregate<>(snapshot, root);
	}

	/**
	 * The copy is made before either field is assigned, so a failing copy changes nothing.
	 */
	public Aggregate<T> refresh(T root) {
		T snapshot = new DeepCopier<T>() {
		}.deepCopy(root);
		this.root = root;
		this.snapshot = snapshot;
		return this;
	}

	public Aggregate(T snapshot, T root) {
		this.root = root;
		this.snapshot = snapshot;
	}

	public T getSnapshot() {
		return snapshot;
	}

	public T getRoot() {
		return root;
	}

	public void setRoot(T root) {
		this.root = root;
	}

	/**
	 * Only the root is cleared; the snapshot stays.
	 */
	public void remove() {
		this.root = null;
	}
}
