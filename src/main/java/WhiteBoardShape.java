/**
 * This class is the data structure which defines a single square, circle, etc.
 */

public class WhiteBoardShape 
{
	/**
	 * Selects which group of fields is meaningful: TEXT uses the position and string, while other
	 * types use the box and style fields.
	 */
	int shapeType;
	int posX, posY;
	String textStr;
	
	/**
	 * Opposite corners of the box; the panel derives width and height by subtracting left/top from
	 * right/bottom.
	 */
	int leftTopX, leftTopY;
	int rightBottomX, rightBottomY;
	/**
	 * Style values are compared with StaticFunctions constants, and colours are turned into Color
	 * objects by StaticFunctions.computeColor.
	 */
	int lineStyle, lineColor, lineWidth;
	int brushStyle, brushColor;
	
	// textual message
    public WhiteBoardShape( 
		int shapeType, int x, int y, String textStr)
    {
        // Text records leave the box and style fields at zero.
        this.shapeType = shapeType;
		this.posX = x;
		this.posY = y;
		this.textStr = textStr;
    }
	
	// shape
    public WhiteBoardShape( 
		int shapeType, int leftTopX, int leftTopY,
		int rightBottomX, int rightBottomY, 
		int lineStyle, int lineColor, int lineWidth,
		int brushStyle, int brushColor )
    {
        // Geometric records leave posX and posY at zero and textStr null.
        this.shapeType = shapeType;
		this.leftTopX = leftTopX;
		this.leftTopY = leftTopY;
		this.rightBottomX = rightBottomX;
		this.rightBottomY = rightBottomY;
		
		this.lineStyle = lineStyle;
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		
		this.brushStyle = brushStyle;
		this.brushColor = brushColor;
    }
   
	
	@Override
	public String toString(){
		// Prints only the field group that matches the shape type, one field per line.
		String str = new String();
		
		str = "ShapeType: " + shapeType + "\n";
		// shape type 4 is text
		if(shapeType == StaticFunctions.TEXT)
		{
			str += "PosX: " + posX + "\n";
			str += "PosY: " + posY + "\n";
			str += "TextStr: " + textStr + "\n";
		}
		else
		{
			str += "LeftTopX: " + leftTopX + "\n";
			str += "LeftTopY: " + leftTopY + "\n";
			str += "RightBottomX: " + rightBottomX + "\n";
			str += "RightBottomY: " + rightBottomY + "\n";
			str += "LineSytle: " + lineStyle + "\n";
			str += "LineColor: " + lineColor + "\n";
			str += "LineWidth: " + lineWidth + "\n";
			str += "BrushStyle: " + brushStyle + "\n";
			str += "BrushColor: " + brushColor + "\n";
		}
		
		return str;
	}  
}
