/*
 * Stores one row's nonzero coefficients as a singly linked list threaded through three parallel
 * arrays that share a slot index: head names the first slot, and nextIndex leads from each slot to
 * the next until -1. Put and add place a new node after the last node, in list order, whose id is
 * smaller than the new one. Slots are handed out in order until the arrays fill. After that, a
 * freed slot is reused, and the arrays double when none is free.
 */
package app.solver;

import app.callbacks.y_2;

import com.google.android.gms.internal.measurement.o3_2;

import java.util.Arrays;

/**
 * Coefficients of a row kept as a linked list inside parallel arrays, ordered by variable id.
 */
public final class ArrayLinkedVariables implements Variables {

	/**
	 * Its array, indexed by stored id, turns slots back into SolverVariable objects in clear,
	 * getVariable and toString.
	 */
	public final y_2 variablePool;
	public final ArrayRow row;
	/**
	 * Length of the three arrays, starting at 8 and doubled each time put or add finds no free
	 * slot.
	 */
	public int capacity = 8;
	/**
	 * Slot of the first node, or -1 when the list is empty.
	 */
	public int head = -1;
	/**
	 * nextIndex[slot] is the slot of the following node, and -1 marks the end of the list.
	 */
	public int[] nextIndex = new int[capacity];
	public int size = 0;
	/**
	 * Before wrapping, this is the highest slot handed out so far, so tail + 1 is the next unused
	 * one. After wrapping, it is the last slot freed or the final slot.
	 */
	public int tail = -1;
	/**
	 * Once set, new nodes try tail itself and then scan for a slot whose id is -1, instead of
	 * taking tail + 1.
	 */
	public boolean wrapped = false;
	/**
	 * An id of -1 marks a slot freed by remove.
	 */
	public int[] variableIds = new int[capacity];
	public float[] values = new float[capacity];

	public ArrayLinkedVariables(ArrayRow arrayRow, y_2 cache) {
		this.row = arrayRow;
		this.variablePool = cache;
	}

	/**
	 * Walks from head and returns the coefficient at list position index. Positions follow link
	 * order, not slot order, and an index at or past size gives 0.
	 */
	public final float valueAt(int index) {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			if (count == index) {
				return this.values[current];
			}
			current = this.nextIndex[current];
		}
		return 0.0f;
	}

	/**
	 * Sets the coefficient rather than adding to it. Exactly 0 removes the variable and drops this
	 * row from it. Overwriting an existing node leaves usageCount and row membership as they are.
	 */
	public final void put(SolverVariable solverVariable, float value) {
		if (value == 0.0f) {
			remove(solverVariable, true);
			return;
		}
		int current = this.head;
		ArrayRow arrayRow = this.row;
		// With an empty list, the node always goes into slot 0 and becomes the whole list.
		if (current == -1) {
			this.head = 0;
			this.values[0] = value;
			this.variableIds[0] = solverVariable.id;
			this.nextIndex[0] = -1;
			solverVariable.usageCount++;
			solverVariable.addToRow(arrayRow);
			this.size++;
			if (!this.wrapped) {
				this.tail++;
				int[] ids = this.variableIds;
				if (this.tail >= ids.length) {
					this.wrapped = true;
					this.tail = ids.length - 1;
					return;
				}
				return;
			}
			return;
		}
		int count = 0;
		int previous = -1;
		while (true) {
			// One pass both finds an existing node to overwrite and remembers in previous the last
			// smaller-id node as the insertion point.
			if (current == -1 || count >= this.size) {
				break;
			}
			if (this.variableIds[current] == solverVariable.id) {
				this.values[current] = value;
				return;
			}
			if (this.variableIds[current] < solverVariable.id) {
				previous = current;
			}
			current = this.nextIndex[current];
			count++;
		}
		// Before wrapping, the candidate is tail + 1. After wrapping, it is tail if that slot was
		// freed, otherwise the array length, which forces the scan below.
		int freeSlot = this.tail + 1;
		if (this.wrapped) {
			if (this.variableIds[this.tail] != -1) {
				freeSlot = this.variableIds.length;
			} else {
				freeSlot = this.tail;
			}
		}
		// The scan for an id of -1 runs only while size shows an unused slot. For example, with 8
		// slots, size 7 and tail on a live slot, it returns the first freed slot.
		if (freeSlot >= this.variableIds.length && this.size < this.variableIds.length) {
			int slot = 0;
			while (true) {
				if (slot >= this.variableIds.length) {
					break;
				}
				if (this.variableIds[slot] == -1) {
					freeSlot = slot;
					break;
				}
				slot++;
			}
		}
		// With no free slot the arrays double and the node takes the first new slot. For example,
		// 8 full slots grow to 16, the node lands in slot 8, and tail ends there with wrapped
		// cleared.
		if (freeSlot >= this.variableIds.length) {
			freeSlot = this.variableIds.length;
			this.capacity *= 2;
			this.wrapped = false;
			this.tail = freeSlot - 1;
			this.values = Arrays.copyOf(this.values, this.capacity);
			this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
			this.nextIndex = Arrays.copyOf(this.nextIndex, this.capacity);
		}
		this.variableIds[freeSlot] = solverVariable.id;
		this.values[freeSlot] = value;
		// With no smaller id in the list, the node becomes the new head.
		if (previous != -1) {
			this.nextIndex[freeSlot] = this.nextIndex[previous];
			this.nextIndex[previous] = freeSlot;
		} else {
			this.nextIndex[freeSlot] = this.head;
			this.head = freeSlot;
		}
		solverVariable.usageCount++;
		solverVariable.addToRow(arrayRow);
		this.size++;
		if (!this.wrapped) {
			this.tail++;
		}
		// Full arrays count as wrapped, so the next insert skips tail + 1 and goes to the search.
		if (this.size >= this.variableIds.length) {
			this.wrapped = true;
		}
		if (this.tail >= this.variableIds.length) {
			this.wrapped = true;
			this.tail = this.variableIds.length - 1;
		}
	}

	public final int size() {
		return this.size;
	}

	/**
	 * Detaches this row from every listed variable, then resets the list markers. The arrays keep
	 * their capacity and old data.
	 */
	public final void clear() {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			SolverVariable solverVariable = ((SolverVariable[]) this.variablePool.I)[this.variableIds[current]];
			if (solverVariable != null) {
				solverVariable.removeFromRow(this.row);
			}
			current = this.nextIndex[current];
		}
		this.head = -1;
		this.tail = -1;
		this.wrapped = false;
		this.size = 0;
	}

	/**
	 * Substitutes definition for its defining variable: that variable's coefficient here becomes
	 * factor, it is removed, and each term of definition is added scaled by factor. For example,
	 * with 2 for x here and definition holding y 3 and z -1, y gains 6, z gains -2 and 2 is
	 * returned. If x is absent, factor is 0 and each add is skipped by its threshold.
	 */
	public final float updateFromRow(ArrayRow definition, boolean notifyRow) {
		float factor = get(definition.variable);
		remove(definition.variable, notifyRow);
		Variables variables = definition.variables;
		int count = variables.size();
		for (int index = 0; index < count; index++) {
			SolverVariable variable = variables.getVariable(index);
			add(variable, variables.get(variable) * factor, notifyRow);
		}
		return factor;
	}

	/**
	 * Unlinks the node, lowers usageCount, frees the slot with id -1 and returns the old
	 * coefficient, or 0 if absent. Row membership is dropped only when notifyRow is set. After
	 * wrapping, tail points at the freed slot so the next insert takes it without a scan.
	 */
	public final float remove(SolverVariable solverVariable, boolean notifyRow) {
		int current = this.head;
		if (current == -1) {
			return 0.0f;
		}
		int count = 0;
		int previous = -1;
		while (current != -1 && count < this.size) {
			if (this.variableIds[current] == solverVariable.id) {
				if (current == this.head) {
					this.head = this.nextIndex[current];
				} else {
					this.nextIndex[previous] = this.nextIndex[current];
				}
				if (notifyRow) {
					solverVariable.removeFromRow(this.row);
				}
				solverVariable.usageCount--;
				this.size--;
				this.variableIds[current] = -1;
				if (this.wrapped) {
					this.tail = current;
				}
				return this.values[current];
			}
			previous = current;
			current = this.nextIndex[current];
			count++;
		}
		return 0.0f;
	}

	/**
	 * Same position walk as valueAt, mapping the stored id through the pool's array. It returns
	 * null past the end.
	 */
	public final SolverVariable getVariable(int index) {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			if (count == index) {
				return ((SolverVariable[]) this.variablePool.I)[this.variableIds[current]];
			}
			current = this.nextIndex[current];
		}
		return null;
	}

	/**
	 * Linear search by id, and an absent variable reads as 0.
	 */
	public final float get(SolverVariable solverVariable) {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			if (this.variableIds[current] == solverVariable.id) {
				return this.values[current];
			}
			current = this.nextIndex[current];
		}
		return 0.0f;
	}

	public final boolean contains(SolverVariable solverVariable) {
		int current = this.head;
		if (current == -1) {
			return false;
		}
		for (int count = 0; current != -1 && count < this.size; count++) {
			if (this.variableIds[current] == solverVariable.id) {
				return true;
			}
			current = this.nextIndex[current];
		}
		return false;
	}

	/**
	 * An amount of 0 yields infinities or NaN under float rules, not an exception.
	 */
	public final void divideByAmount(float amount) {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			float[] valueArray = this.values;
			valueArray[current] = valueArray[current] / amount;
			current = this.nextIndex[current];
		}
	}

	/**
	 * Adds to any existing coefficient. Values within 0.001 of zero are ignored on entry. A sum
	 * that lands within 0.001 is snapped to 0 and its node unlinked, lowering usageCount, with row
	 * membership dropped only when notifyRow is set.
	 */
	public final void add(SolverVariable solverVariable, float value, boolean notifyRow) {
		if (value > -0.001f && value < 0.001f) {
			return;
		}
		int current = this.head;
		ArrayRow arrayRow = this.row;
		if (current == -1) {
			this.head = 0;
			this.values[0] = value;
			this.variableIds[0] = solverVariable.id;
			this.nextIndex[0] = -1;
			solverVariable.usageCount++;
			solverVariable.addToRow(arrayRow);
			this.size++;
			if (!this.wrapped) {
				this.tail++;
				int[] ids = this.variableIds;
				if (this.tail >= ids.length) {
					this.wrapped = true;
					this.tail = ids.length - 1;
					return;
				}
				return;
			}
			return;
		}
		int count = 0;
		int previous = -1;
		while (true) {
			if (current == -1 || count >= this.size) {
				break;
			}
			if (this.variableIds[current] == solverVariable.id) {
				float[] valueArray = this.values;
				valueArray[current] = valueArray[current] + value;
				// For example, 0.5 plus -0.4995 gives about 0.0005, which becomes 0 and takes the
				// term out of the list.
				if (this.values[current] > -0.001f && this.values[current] < 0.001f) {
					this.values[current] = 0.0f;
				}
				if (this.values[current] == 0.0f) {
					if (current == this.head) {
						this.head = this.nextIndex[current];
					} else {
						this.nextIndex[previous] = this.nextIndex[current];
					}
					if (notifyRow) {
						solverVariable.removeFromRow(arrayRow);
					}
					if (this.wrapped) {
						this.tail = current;
					}
					solverVariable.usageCount--;
					this.size--;
				}
				return;
			}
			if (this.variableIds[current] < solverVariable.id) {
				previous = current;
			}
			current = this.nextIndex[current];
			count++;
		}
		// From here, slot choice and linking match put.
		int freeSlot = this.tail + 1;
		if (this.wrapped) {
			if (this.variableIds[this.tail] != -1) {
				freeSlot = this.variableIds.length;
			} else {
				freeSlot = this.tail;
			}
		}
		if (freeSlot >= this.variableIds.length && this.size < this.variableIds.length) {
			int slot = 0;
			while (true) {
				if (slot >= this.variableIds.length) {
					break;
				}
				if (this.variableIds[slot] == -1) {
					freeSlot = slot;
					break;
				}
				slot++;
			}
		}
		if (freeSlot >= this.variableIds.length) {
			freeSlot = this.variableIds.length;
			this.capacity *= 2;
			this.wrapped = false;
			this.tail = freeSlot - 1;
			this.values = Arrays.copyOf(this.values, this.capacity);
			this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
			this.nextIndex = Arrays.copyOf(this.nextIndex, this.capacity);
		}
		this.variableIds[freeSlot] = solverVariable.id;
		this.values[freeSlot] = value;
		if (previous != -1) {
			this.nextIndex[freeSlot] = this.nextIndex[previous];
			this.nextIndex[previous] = freeSlot;
		} else {
			this.nextIndex[freeSlot] = this.head;
			this.head = freeSlot;
		}
		solverVariable.usageCount++;
		solverVariable.addToRow(arrayRow);
		this.size++;
		if (!this.wrapped) {
			this.tail++;
		}
		if (this.tail >= this.variableIds.length) {
			this.wrapped = true;
			this.tail = this.variableIds.length - 1;
		}
	}

	public final void invert() {
		int current = this.head;
		for (int count = 0; current != -1 && count < this.size; count++) {
			float[] valueArray = this.values;
			valueArray[current] = valueArray[current] * (-1.0f);
			current = this.nextIndex[current];
		}
	}

	/**
	 * Builds the text in list order from each node's coefficient and the variable looked up
	 * through the pool.
	 */
	public final String toString() {
		int current = this.head;
		String result = "";
		for (int count = 0; current != -1 && count < this.size; count++) {
			result = o3_2.j(o3_2.j(o3_2.h(result, " -> ")).append(this.values[current]).append(" : ").toString())
					.append(((SolverVariable[]) this.variablePool.I)[this.variableIds[current]]).toString();
			current = this.nextIndex[current];
		}
		return result;
	}
}
