/*
 * Fixed-capacity stack of clicked field numbers; count is the top, and entries at or above it are
 * stale.
 */
package org10x10.dam.ui.interaction;

public class SelectionState
{
    /**
     * Holds at most 30 fields; a 31st push throws, and back() or pop on an empty stack fail or
     * make count negative.
     */
    protected int[] selection = new int[30];
    protected int count;

    public int back()
    {
      return selection[count - 1];
    }

    public void clear()
    {
      count = 0;
    }

    public boolean contains(int field)
    {
      for (int i = 0; i < count; i ++)
        if (selection[i] == field)
          return true;

      return false;
    }

    public void popField()
    {
      count --;
    }

    public void pushField(int field)
    {
      selection[count ++] = field;
    }

    public int size()
    {
      return count;
    }
}
