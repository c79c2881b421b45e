/*
 * Renders a whiteboard drawing that arrives as messages. addShape rebuilds the shape list from the
 * flat sequence of variables in an IncomingMessage and then asks for a repaint. paint walks that
 * list in order and hands each shape, by its type, to a helper that sets paint and stroke on the
 * shared Graphics2D before drawing. The list is the only state shared between the message path and
 * the painting path. Each helper draws the outline in the line colour and style, then fills or
 * outlines a slightly inset copy in the brush colour.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;

/** Class which is the canvas on which the whiteboard shapes are drawn
 */
public class WhiteBoardPanel
	extends JPanel
{
	private WhiteBoardShape[] shapes;
	/**
	 * Holds WhiteBoardShape objects in the order they were parsed. paint draws them first to last,
	 * so later entries cover earlier ones where they overlap.
	 */
	private LinkedList shapeList;
	
	// Dashed line
    private float [] dashes = {10.0f};
	private BasicStroke dashedLine = new BasicStroke(2, BasicStroke.CAP_ROUND,
		BasicStroke.JOIN_ROUND, 8f, dashes, 0.0f);
	
	/**
	 * Starts with an empty list, so the first paint shows only the white background.
	 */
	public WhiteBoardPanel()
	{
		shapes = new WhiteBoardShape[0];
		shapeList = new LinkedList();
		setPreferredSize( new Dimension( 600, 400 ) );
	}  

   @Override
   public void paint(Graphics g) 
   {
  
		// clear background with white color
		g.setColor( Color.WHITE ); 
		// The clear covers at least 600x450 and the whole panel when it has grown past that.
		g.fillRect( 0, 0, Math.max( 600, getWidth() ), Math.max( 450, getHeight() ) );
  
		// set up the Graphics2D object
		Graphics2D g2d = (Graphics2D)g;
  
		// draw stuff
		// shape types: 0 line, 1 rectangle, 2 ellipse, 3 rounded rectangle, 4 text
		for(int i = 0; i < shapeList.size(); i++)
		{
			// The cast is needed because the list is a raw LinkedList.
			WhiteBoardShape w = (WhiteBoardShape)shapeList.get(i);

			// The checks are independent ifs against distinct constants, so each shape takes at
			// most one branch, and a type matching none of them is simply not drawn.
			if(w.shapeType == StaticFunctions.LINE)
			{
				drawLine( g2d, w );
			}
			
			if(w.shapeType == StaticFunctions.RECTANGLE)
			{
				drawRectangle( g2d, w );
			}
			
			if(w.shapeType == StaticFunctions.ELLIPSE)
			{
				drawEllipse( g2d, w );
			}
			
			if(w.shapeType == StaticFunctions.CIRCLE)
			{
				drawCircle( g2d, w );
			}
			
			if(w.shapeType == StaticFunctions.TEXT)
			{
				// Text is always black; its record carries no colour fields.
				g.setColor(Color.BLACK);
				g.drawString(w.textStr, w.posX, w.posY);
			}
		}
   }
   
	/**
	 * Replaces the whole drawing rather than appending to it. Each record starts with a type; a
	 * geometric type is followed by nine integers in the constructor's order (box corners, line
	 * style, colour and width, brush style and colour), and TEXT is followed by x, y and the
	 * string. A non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public void addShape( IncomingMessage msg )
	{
		// Clearing first means the message must describe every shape that should stay visible.
		shapeList.clear();

		while(msg.hasMoreVariables() == true)
		{
			int shapeType = Integer.parseInt(	msg.getNextVariable() );
			
			System.out.println("addShape() : shapeType : " + shapeType );			
			// Types numerically below TEXT take the nine-integer geometric layout.
			if(shapeType < StaticFunctions.TEXT)
			{
				shapeList.add(
					new WhiteBoardShape(
						shapeType, 
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ) 
					) 
				);
			}
			if(shapeType == StaticFunctions.TEXT)
			{
				shapeList.add(
					new WhiteBoardShape(
						shapeType, 
						Integer.parseInt(	msg.getNextVariable() ),
						Integer.parseInt(	msg.getNextVariable() ),
						msg.getNextVariable()
					) 
				);
			}
		}
		
		// Debug dump of every parsed shape to standard output.
		for(int i = 0; i < shapeList.size(); i++)
		{
			System.out.println(" --------------------- ");
			System.out.println( 
					((WhiteBoardShape)shapeList.get(i)).toString()
							);
		}
		
		// repaint only schedules paint, which later reads the list just rebuilt.
		this.repaint();
		this.invalidate();
	}
	
	private void drawLine( Graphics2D g2d, WhiteBoardShape w )
	{
		// draw line
		g2d.setPaint( 
			StaticFunctions.computeColor(w.lineColor)
		);
		
		// line style: 0 solid, 1 dashed
		if(w.lineStyle == StaticFunctions.SOLID)
		{
			// The stroke is reset per shape because Graphics2D keeps the last one set; a lineStyle
			// matching neither branch reuses the previous shape's stroke.
			g2d.setStroke( new BasicStroke( w.lineWidth ) );
		}
		else if(w.lineStyle == StaticFunctions.DOTTED)
		{
			// The dash array holds one value, so dashes and gaps are both 10 units long, with
			// round caps and joins.
			g2d.setStroke(new BasicStroke(w.lineWidth, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 8f, dashes, 0f));
		}			
				
		g2d.draw( new Line2D.Double(
				w.leftTopX, 
				w.leftTopY, 
				w.rightBottomX, 
				w.rightBottomY) 
		);
	}
	
	private void drawRectangle( Graphics2D g2d, WhiteBoardShape w )
	{
			// get the width and height
			int width = w.rightBottomX - w.leftTopX;
			// For corners (10,20) and (110,70) this gives width 100 and height 50.
			int height = w.rightBottomY - w.leftTopY;
		
		
			Rectangle2D rect = new Rectangle2D.Double(
				w.leftTopX,
				w.leftTopY, 
				width,
				height
			);
  
		// draw the outline with the line color
			g2d.setPaint( 
				StaticFunctions.computeColor(w.lineColor)
				);
				
			if(w.lineStyle == StaticFunctions.SOLID)
			{
				g2d.setStroke( new BasicStroke( w.lineWidth ) );
			}
			else if(w.lineStyle == StaticFunctions.DOTTED)
			{
				g2d.setStroke(new BasicStroke(w.lineWidth, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND, 8f, dashes, 0f));
			}
			
			g2d.draw( rect );  
				
		// draw the inner rectangle with the brush color (0 filled, 1 outlined)
			g2d.setPaint( 
				StaticFunctions.computeColor(w.brushColor)
				);
  
			// Inset by one pixel so the brush pass sits inside the outline's left and top edges;
			// in the 100x50 example it starts at (11,21) and is 99x49.
			rect = new Rectangle2D.Double(
				w.leftTopX+1,
				w.leftTopY+1,
				width-1,
				height-1
			);
						
			// A brush style matching neither constant leaves the interior unpainted.
			if(w.brushStyle == StaticFunctions.SOLID)
			{
				g2d.fill( rect );
			}
			else if (w.brushStyle == StaticFunctions.CLEAR)
			{
				g2d.draw( rect );
			}
	}
	
	private void drawEllipse( Graphics2D g2d, WhiteBoardShape w )
	{
			// get the width and height
			int width = w.rightBottomX - w.leftTopX;
			int height = w.rightBottomY - w.leftTopY;
			
			// use the width and height
			Ellipse2D oval = new Ellipse2D.Double(
				w.leftTopX, 
				w.leftTopY, 
				width, 
				height );
  
		// draw the outline with the line color
			g2d.setPaint(
				StaticFunctions.computeColor(w.lineColor)
				); 
				
			if(w.lineStyle == StaticFunctions.SOLID)
			{
				g2d.setStroke( new BasicStroke( w.lineWidth ) );
			}
			else if(w.lineStyle == StaticFunctions.DOTTED)
			{
				g2d.setStroke(new BasicStroke(w.lineWidth, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND, 8f, dashes, 0.0f));
			}
			
			g2d.draw( oval );
  
		// draw the inner ellipse with the brush color
		
			g2d.setPaint( 
				StaticFunctions.computeColor(w.brushColor)
				);
  
			// Same one-pixel inset as the rectangle, with width and height reduced by one.
			oval = new Ellipse2D.Double(
				w.leftTopX+1, 
				w.leftTopY+1, 
				width-1, 
				height-1 
			);
						
			if(w.brushStyle == StaticFunctions.SOLID)
			{
				g2d.fill( oval );
			}
			else if (w.brushStyle == StaticFunctions.CLEAR)
			{
				g2d.draw( oval );
			}
	}	
	
	/**
	 * Draws the box as a RoundRectangle2D whose corner arcs are 45 units wide and high, using the
	 * same outline-then-brush passes as the other helpers.
	 */
	private void drawCircle( Graphics2D g2d, WhiteBoardShape w)
	{
			// get the width and height
			int width = w.rightBottomX - w.leftTopX;
			int height = w.rightBottomY - w.leftTopY;
			
			// use the width and height
			RoundRectangle2D circle = new RoundRectangle2D.Double(
				w.leftTopX, 
				w.leftTopY, 
				width, 
				height,
				45,45);
  
		// draw the outline with the line color
			g2d.setPaint( 
				StaticFunctions.computeColor(w.lineColor)
				); 
				
			if(w.lineStyle == StaticFunctions.SOLID)
			{
				g2d.setStroke( new BasicStroke( w.lineWidth ) );
			}
			else if(w.lineStyle == StaticFunctions.DOTTED)
			{
				g2d.setStroke(new BasicStroke(w.lineWidth, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND, 8f, dashes, 0f));
			}
						
			g2d.draw( circle );
  
		// draw the inner rounded rectangle with the brush color
		
			g2d.setPaint( 
				StaticFunctions.computeColor(w.brushColor)
				); 
  
			// Shrinking by two keeps this copy centred: a 100x50 box at (10,20) becomes 98x48 at
			// (11,21), ending at (109,69).
			circle = new RoundRectangle2D.Double(
				w.leftTopX+1, 
				w.leftTopY+1, 
				width-2, 
				height-2,
				45,45);
						
			if(w.brushStyle == StaticFunctions.SOLID)
			{
				g2d.fill( circle );
			}
			else if (w.brushStyle == StaticFunctions.CLEAR)
			{
				g2d.draw( circle );
			}
	}
   
}
