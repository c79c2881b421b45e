/*
 * Combo box model filled from an array in order; selection is handled by the default model.
 */
import javax.swing.DefaultComboBoxModel;

public class ColorComboBoxModel extends DefaultComboBoxModel
{
   public ColorComboBoxModel(Object[] items)
   {
      // The first item added becomes selected; an empty array leaves nothing selected.
      for (int i = 0; i < items.length; i++)
         addElement(items[i]);
   }
   @Override
   public void setSelectedItem(Object anObject)
   {
      super.setSelectedItem(anObject);
   }
}
