/*
 * Holds one variable of a linear system along with the constraints (clients) that use it.
 * Constraints register through addClient and leave through removeClient. applyConstant fixes the
 * value, has every client substitute it, then empties the list. reset returns the object to a
 * blank state, and compareTo orders variables by id.
 */
package unnamed;

import java.util.Arrays;

public final class LinearVariable implements Comparable {
    public int id = -1;
    public int index = -1;
    public final float[] weights = new float[9];
    public int type;
    /**
     * Starts with 16 slots and doubles when full; only the first clientCount slots are live.
     */
    public LinearConstraint[] clients = new LinearConstraint[16];
    public int clientCount = 0;
    public int version = 0;
    public int refCount = 0;
    public boolean constant = false;
    public float constantValue;
    public boolean inGoal;
    public final float[] values = new float[9];

    public LinearVariable(int type) {
        this.type = type;
    }

    public final void addClient(LinearConstraint constraint) {
        // An identity check keeps registration idempotent: adding the same constraint twice leaves
        // one entry.
        for (int i = 0; i < this.clientCount; i++) {
            if (this.clients[i] == constraint) {
                return;
            }
        }
        // With 16 clients stored, the 17th triggers a copy into a 32-slot array.
        if (this.clientCount >= this.clients.length) {
            LinearConstraint[] oldClients = this.clients;
            this.clients = (LinearConstraint[]) Arrays.copyOf(oldClients, oldClients.length * 2);
        }
        LinearConstraint[] linearConstraintArr = this.clients;
        int i2 = this.clientCount;
        linearConstraintArr[i2] = constraint;
        this.clientCount = i2 + 1;
    }

    public final void removeClient(LinearConstraint constraint) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            if (this.clients[i] == constraint) {
                // Later clients shift one slot left, so the list stays contiguous and in order.
                // Only the first match is removed, and a constraint that is not listed leaves the
                // list unchanged.
                while (i < count - 1) {
                    LinearConstraint[] linearConstraintArr = this.clients;
                    linearConstraintArr[i] = linearConstraintArr[i + 1];
                    i++;
                }
                this.clientCount--;
                return;
            }
        }
    }

    public final void reset() {
        // Type becomes 5 whatever type was given at construction.
        this.type = 5;
        this.refCount = 0;
        this.id = -1;
        this.index = -1;
        this.constantValue = 0.0f;
        this.constant = false;
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            this.clients[i] = null;
        }
        this.clientCount = 0;
        this.version = 0;
        this.inGoal = false;
        Arrays.fill(this.values, 0.0f);
    }

    public final int compareTo(Object other) {
        // Ids are subtracted, so a smaller id sorts first, and two variables both still at -1
        // compare equal.
        return this.id - ((LinearVariable) other).id;
    }

    public final void applyConstant(LinearSystem system, float value) {
        this.constantValue = value;
        this.constant = true;
        int count = this.clientCount;
        // Index goes back to -1, and once each client has substituted the constant, the count is
        // zeroed without nulling the slots.
        this.index = -1;
        for (int i = 0; i < count; i++) {
            this.clients[i].substitute(system, this, false);
        }
        this.clientCount = 0;
    }

    public final void removeFromClients(LinearSystem system, LinearConstraint constraint) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            // Every client is asked to remove the given constraint, not this variable, and false
            // is passed each time.
            this.clients[i].removeVariable(system, constraint, false);
        }
        this.clientCount = 0;
    }

    public final String toString(){
        return id + "";
    }
}
