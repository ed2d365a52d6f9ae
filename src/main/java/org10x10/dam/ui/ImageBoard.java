/*
 * Renders a board state as a grid of square images on the Board's component and turns mouse input
 * into field events for the registered board listeners. Changes made through putPiece,
 * removePiece, selectField and capturePiece only mark fields in per-field arrays; draw, reached
 * through endUpdate, then repaints just those marked numbered fields. drawAll repaints the border,
 * every numbered field and every cell for which rc2f gives 0. The square size comes from the
 * component's bounds or an explicit setting, and the piece images for it come from the
 * ImageFactory. An inner mouse handler maps pixels to fields and follows press, drag and release
 * to tell clicks from drags.
 */
package org10x10.dam.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamConstants;

public class ImageBoard extends Board implements DamConstants
{
	
	/**
	 * Colour of the rectangles drawn in the offset margin around the squares.
	 */
	protected Color borderColor = Color.white;
	/**
	 * Indexed directly by piece value in drawPiece; index 5 is used for cells without a field
	 * number.
	 */
	private ImageIcon[] images;
	private ImageFactory imageFactory;

	// conversion/square sizing vars
	protected boolean scalable = false;
	/**
	 * sqsize and offset are read live by both drawing and xy2f, so the display and the mouse
	 * mapping use whatever values are current at the time of each call.
	 */
	protected int sqsize = 1; // square size
	protected int offset = 1; // distance from board edge to first square

	// field modes
	private boolean armField = true; // arm a field on mouse press
	/**
	 * All three arrays hold maxField+1 slots and are indexed by field number starting at 1; slot 0
	 * is unused.
	 */
	private boolean[] updated = null; // dirty array: whether to update display
	private boolean[] captured = null; // dirty array: whether piece capture
	private FieldDecorator[] selected = null; // selected fields
	private FieldDecorator defaultFieldDecorator = new DefaultFieldDecorator();
	/**
	 * Holds -1 when no field is armed, otherwise the armed field's number.
	 */
	private int armedField = -1;

	public ImageBoard(ImageFactory imageFactory) {
        super();
        // init runs before imageFactory is assigned; it only attaches the mouse handler, so it
        // needs no factory.
        init();
        this.imageFactory = imageFactory;
    }

	public ImageBoard(ImageFactory imageFactory, int offset, int squareSize) {
        // Must come first because setSquareSize below asks the factory for image sizes and images.
        this(imageFactory);
        setSquareSize(squareSize);
        setOffset(offset);
        getComponent().setSize(getBoardWidth(), getBoardHeight());
    }

    public ImageFactory getImageFactory() {
        return imageFactory;
    }

    public void setImageFactory(ImageFactory imageFactory) {
        // Marks every field dirty, loads images for the current square size and repaints, so a new
        // image set shows at once.
        this.imageFactory = imageFactory;
		// redraw everything
		for (int x=1; x<=bs.getMaxField(); x++) updated[x]=true;
		
		setImages(imageFactory.getPieceImages(getComponent(), getSquareSize()));
		drawAll();
    }
	
    public void setArmFieldMode(boolean b) {
        this.armField = b;
    }

    public boolean getArmFieldMode() {
        return armField;
    }
	
	/**
	 * Board dimensions.
	 */
	public final int getBoardHeight()
	{
		// With offset 10, 10 rows and squares of 40 pixels this gives 20 + 400 = 420.
		return 2  *offset + bs.getRowCount() * sqsize;
	}
	
	
	public void setBoardState(BoardState bs) {
		// skip the full redraw if the new state has the same size as the old one
		boolean needfit = false;
		int ns=bs.getMaxField();
		int os=this.maxField;
		// A resize is needed when there was no previous state or the field count changed; os is
		// read before super.setBoardState replaces maxField.
		if (this.bs==null || ns!=os) needfit=true;
		
		if (needfit || updated==null) { // first time and redraw all cases
			updated=new boolean[ns+1]; // soft redraw: put true and repaint
			captured=new boolean[ns+1]; // capture: show captured field marker
			selected=new FieldDecorator[ns+1]; // mouse selection
			for (int x=1; x<=ns; x++) {
				captured[x]=false;
				selected[x]=null;
				// Compares against the old state, so this must run before super.setBoardState
				// swaps this.bs; on a resize every field is dirty.
				updated[x]=needfit || this.bs.getPiece(x)!=bs.getPiece(x); // dirty if not the same
			}
		} else {
			// Same size and arrays already built: every field is marked dirty, while capture and
			// selection markers carry over to the new state.
			for (int x=1; x<=ns; x++) updated[x]=true; 
		}

		super.setBoardState(bs);
		// Only a size change refits the squares and repaints everything; otherwise the dirty
		// fields wait for the next draw call, such as endUpdate.
		if (needfit) {
			fitSquareSize();
			drawAll();
		}
	}
	
	public final int getBoardWidth()
	{
		return 2 * offset + bs.getColumnCount() * sqsize;
	}

	/**
	 * Sets the border color
	 */
	public void setBorderColor(Color color)
	{
		borderColor = color;
		drawAll();
	}

	/**
	 * Indicates whether board is scalable (dynamically resizes the pieces)
	 */
	public void setScalable(boolean bool)
	{
		scalable = bool;
	}

	/**
	 * Indicates whether board is scalable (dynamically resizes the pieces)
	 */
	public boolean getScalable()
	{
		return scalable;
	}

	/**
	 * Sets offset from board edge to first square
	 */
	public final void setOffset(int offset)
	{
		this.offset = offset;
	}

	/**
	 * Returns offset from board edge to first square
	 */
	public int getOffset()
	{
		return offset;
	}

	/**
	 * Sets square size in pixels
	 */
	public final void setSquareSize(int squareSize)
	{
		// An unchanged size returns before any image reload.
		if (this.sqsize == squareSize) return;
		
		// A scalable board keeps the exact size; otherwise the size is snapped down to an
		// available image size, so 40 becomes 35 with the factory's default sizes.
		if (this.scalable)
			this.sqsize = squareSize;
		else
			sqsize = imageFactory.selectImageSize(squareSize);
		
		setImages(imageFactory.getPieceImages(getComponent(), squareSize));
	}

	/**
	 * Returns square size in pixels.
	 */
	public int getSquareSize()
	{
		return sqsize;
	}

	public void capturePiece(int x, boolean b) {
		// The marker stays on every later repaint until this is called with false.
		captured[x]=b;
		updated[x]=true; // repaint the field, so a cleared mark goes
	}
	/**
	 * Deselect all fields
	 */
	public void deselectAll()
	{
		for (int x = 1; x <= maxField; x++)
			selectField(x, false);
	}

	/**
	 * Draws the entire board and pieces
	 */
	public void drawAll()
	{
		if (getComponent() != null) {
			Graphics g = getComponent().getGraphics();
			drawAll(g);
			if (g != null) g.dispose();
		}
	}
 
	public void endUpdate() {
		// soft draw: the updated[x] array triggers single square updates
		Graphics g = getComponent().getGraphics();
		draw(g);
		g.dispose();
	}
	
	/**
	 * Sets square size based on board component size and minimum offset
	 */
	public void fitSquareSize()
	{
		if (getComponent() == null)
		   return;
		Rectangle d = getComponent().getBounds();
		// With bounds of 420 by 420, offset 10 and 10 columns and rows, each axis gives (420 - 20)
		// / 10 = 40, and the smaller of the two wins so the board fits both ways.
		int ss = Math.min((d.width - 2 * offset) / bs.getColumnCount(),
		(d.height - 2 * offset) / bs.getRowCount());
		setSquareSize(ss);
	}

	/**
	 * Move piece
	 */
	public void movePiece(int oldField, int pieceMoved, int newField)
	{
		// Remove comes before put, so when both fields are the same the piece ends up on it; both
		// fields are marked for repaint.
		removePiece(oldField);
		putPiece(newField, pieceMoved);
	}

	/**
	 * Put piece
	 */
	public int putPiece(int field, int pieceMoved)
	{
		updated[field] = true;
		return bs.setPiece(field, pieceMoved);
	}

	/**
	 * Remove piece
	 */
	public void removePiece(int field)
	{
		updated[field] = true;
		bs.setPiece(field, EMPTY);
	}

	/**
	 * Select a field
	 */
	public void selectField(int f, boolean b) {
		// true applies the default decorator and false clears the selection.
		selectField(f, (b ? defaultFieldDecorator : null));
	}
	
	public void selectField(int x, FieldDecorator decorator) {
		// Compared by identity, so setting the same decorator again marks nothing and causes no
		// repaint.
		if (selected[x]!=decorator) { // if not the same
			selected[x]=decorator;
			updated[x]=true;
		}
	}

	/**
	 * Update the board
	 */
	public void startUpdate()
	{
	}


	protected ImageIcon getImage(int imageIndex)
	{
		// Returns null before any images are loaded; drawPiece then paints nothing for that cell.
		if (images == null)
			return null;
		return images[imageIndex];
	}

	protected void setImages(ImageIcon[] imgarry)
	{
		int size = getSquareSize();
		
		// A non-positive size leaves the previous images in place.
		if (size<=0) return;
		// scale to the square size
		if (this.scalable)
			if (imgarry[0].getIconWidth() != size)
				for (int i = 0; i < imgarry.length; i++) 
					imgarry[i] = new ImageIcon(imgarry[i].getImage().getScaledInstance(-1, size, Image.SCALE_SMOOTH));

		images = imgarry;
	}
 
	protected void draw(final Graphics g) {
	Point upperLeft = computeUpperLeft();
	// Uses the same origin as drawAll so soft repaints line up with full ones.
	drawBlackFields(g, upperLeft.x + getOffset(), upperLeft.y + getOffset());
  }


	private void drawBlackFields(final Graphics g, final int offsetx, final int offsety) {
		// draw every field in the same way, using the updated array (soft repaint mode)
		g.translate(offsetx, offsety);

		if (bs==null) return;
		
		// A field is visited if it is dirty or carries a marker; markers are not cleared here, so
		// captured and selected fields are redrawn on every pass.
		for (int x = 1; x <= maxField; x++) {
			// skip unchanged
			if (!(updated[x] || captured[x] || selected[x]!=null))
				 continue;
            
			  final int r = f2r(x);
			  final int c = f2c(x); 
			  if (updated[x]) {
				  drawPiece(g,r, c);
				  // Clearing the dirty flag after painting is what keeps the next soft repaint
				  // from redrawing this field again.
				  updated[x] = false;
			  }
			  // A captured field with no selection is marked with the default decorator.
			  if (captured[x] || selected[x]!=null) {
				    // draw a marker for captured or selected fields
					int gx=c*sqsize, gy=r*sqsize;
					(selected[x]!=null ? selected[x] : defaultFieldDecorator).draw(g, gx, gy, sqsize);
			  }
			  // Drawn after the piece and marker, so the armed border stays on top.
			  if (x == armedField) drawArmedBorder(g);
		  }

		  g.translate(-offsetx, -offsety);
    }
	
	/**
	 * Paints only the cells for which rc2f returns 0; these are never visited by drawBlackFields.
	 */
	public void drawWhiteFields(final Graphics g, final int offsetx, final int offsety) {
		g.translate(offsetx, offsety);
	    for (int r = 0; r < bs.getRowCount(); r++)
			for (int c = 0; c < bs.getColumnCount(); c++)
			  if (rc2f(r, c) == 0)
		           drawPiece(g,r, c);
		g.translate(-offsetx, -offsety);
	}
	

	/**
	 * Draw all of the pieces
	 */
	protected void drawAll(final Graphics graphics)
	{
		if (!getComponent().isShowing())
			// not ready
			return;
			
		Point upperLeft = computeUpperLeft();
		
		drawAll(graphics, upperLeft.x, upperLeft.y, getOffset());
	}
	
	private void drawAll(final Graphics g, final int offsetx, final int offsety, final int offs)
	{
		
		if (g == null)
			return;

		// Same formulas as getBoardWidth and getBoardHeight but with the margin passed in, so
		// toImage can use a margin of 1.
		int gw = 2 * offs + bs.getColumnCount() * sqsize;
		int gh = 2 * offs + bs.getRowCount() * sqsize;
		g.setColor(borderColor);
		// One rectangle every 5 pixels inward; a margin of 12 draws rectangles at insets 0, 5 and
		// 10.
		for (int i = 0; i < offs; i++) { 
			// draw the border of board
			if (i%5 == 0)
				g.drawRect(offsetx+i, offsety+i,
						     gw-1-2*i, gh-1-2*i);
		}

		// full update because of white+black
		for (int f = 1; f <= maxField; f++) 
		  updated[f] = true;

		// All fields were just marked dirty, so this paints every numbered field and clears the
		// flags.
		drawBlackFields(g, offsetx+offs,offsety+offs);
		drawWhiteFields(g, offsetx+offs,offsety+offs);
	}

	protected void init()
	{
		// Without a component there is nothing to listen on, and no mouse handler is attached.
		if (getComponent() == null)
			return;

		MouseHandler mouseHandler = new MouseHandler();
        getComponent().addMouseListener(mouseHandler);
        getComponent().addMouseMotionListener(mouseHandler);
    }

	protected void onArmField(int f)
	{
		// The old field is disarmed first so it is repainted without its border.
		if (armedField > 0) onDisarmField();
		armedField = f;
		updated[armedField] = true;
		getComponent().repaint();
    }

	protected void onDisarmField()
	{
		// Marks the field dirty before clearing armedField, so the repaint removes the border.
		if (armedField <= 0) return;
		updated[armedField] = true;
		armedField = -1;
		getComponent().repaint();
	}

	private Point computeUpperLeft() {
		Container component = (Container) getComponent();
		Rectangle d = component.getBounds();

		Insets n = component.getInsets();
		// A 500-wide component with left and right insets of 5 and a 410-wide board gives x = 5 +
		// (500 - 10 - 410) / 2 = 45, centring the board.
		int x = n.left + (d.width - n.left - n.right - getBoardWidth()) / 2;
		int y = n.top + (d.height - n.top - n.bottom - getBoardHeight()) / 2;
		return new Point(x, y);
	}

	// integer division rounding towards negative infinity
	private int div(int i, int j)
	{
		// Rounds towards negative infinity: div(-3, 2) has a remainder, -3 * 2 is negative, so it
		// returns -3 / 2 - 1 = -2; a point just left of or above the squares thus yields -1, not
		// row or column 0.
		if (i % j == 0)
			return i / j;
		if (i * j >= 0)
			return i / j;
		return i / j - 1;
	}

	private void drawArmedBorder(Graphics g)
	{
		// Coordinates are relative to the origin that drawBlackFields translates to, so this is
		// only correct inside that translation.
		int r = f2r(armedField), c = f2c(armedField);
		int x = c * sqsize, y = r * sqsize;

		g.setColor(Color.black);
		g.drawLine(x, y + sqsize - 1, x, y); // left
		g.drawLine(x, y, x + sqsize - 1, y); // top

		g.setColor(Color.white);
		g.drawLine(x + sqsize - 1, y, x + sqsize - 1, y + sqsize - 1); // right
		g.drawLine(x + sqsize - 1, y + sqsize - 1, x, y + sqsize - 1); // bottom
	}

	private void drawPiece(final Graphics g, final int r, final int c) {
		
			int imgType = 5; // image for fields without a number
			int f = rc2f(r, c);
			if (f!=0) {
				// The piece value is used directly as an image index, so it must lie within the
				// array the factory built.
				imgType = bs.getPiece(f);
			}
		
			// get the image icon and render
			ImageIcon image = getImage(imgType);
							
	        if (image != null && g != null) {
				image.paintIcon(getComponent(), g, c*sqsize, r*sqsize);
			}

	}
	
	//make a renderable image (shot) from the board
	public BufferedImage toImage() {
		// A one-pixel margin, so the border is a single rectangle at the image edge.
		int offs=1;
		
		int gw = 2 * offs + bs.getColumnCount() * sqsize;
		int gh = 2 * offs + bs.getRowCount() * sqsize;
		// An ARGB buffer keeps any transparent parts of the piece images transparent in the shot.
		BufferedImage result = new BufferedImage(gw, gh, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		
		drawAll(g,0,0, offs);
		g.dispose();
		
		return result;
	}

	/**
	 * previous holds the field under the last press or drag step, and previous_lmb is true only
	 * between a press and either a drag onto another field or the release.
	 */
	private class MouseHandler implements MouseListener, MouseMotionListener
	{
		private int previous = -1;
		private boolean previous_lmb = false;

		@Override
        public void mouseClicked(MouseEvent event)
		{

		}

		@Override
        public void mouseDragged(MouseEvent event)
		{
			int f = e2f(event);
				// Drags inside one field are ignored; only a change of field counts.
				if (f == previous)
				return;
			
  		  // Leaving the pressed field cancels its armed border.
  		  if (previous_lmb && ImageBoard.this.armField && previous > 0)
		  	  ImageBoard.this.onDisarmField();
			
			// Clearing this means the later release, even on the same field, is not taken as a
			// click.
			previous_lmb = false;
			previous = f;
			if (f > 0)
				for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();)
				{
					BoardListener boardListener = e.nextElement();
					if (boardListener.isEnabled())
						boardListener.onDrag(f);
			}
		}

		@Override
        public void mouseEntered(MouseEvent event)
		{
		}

		@Override
        public void mouseExited(MouseEvent event)
		{
		}

		@Override
		public void mouseMoved(MouseEvent event) {
			// Unlike onDrag, onOver is also sent for field 0.
			int x = e2f(event);
			if (x>=0) for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();)
			{
				BoardListener listener = e.nextElement();
				if (listener.isEnabled())
					listener.onOver(x);
			}
		}

		@Override
        public void mousePressed(MouseEvent event)
		{
			int f = e2f(event);
			// Arming only happens for positive fields, while the press is reported to listeners
			// whatever f is.
			if (ImageBoard.this.armField && f > 0) ImageBoard.this.onArmField(f);

			// Only button 1 counts as left; any other button is reported as a right press.
			if ((event.getModifiers() & MouseEvent.BUTTON1_MASK)==MouseEvent.BUTTON1_MASK) { // left-btn
				for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();) {
					BoardListener boardListener = e.nextElement();
					if (boardListener.isEnabled())	boardListener.onLeftDown(f);
				}
			} else {
				for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();) {
					BoardListener boardListener = e.nextElement();
					if (boardListener.isEnabled())	boardListener.onRightDown(f);
				}
			}
			previous = f;
			previous_lmb = true;
		}

		@Override
        public void mouseReleased(MouseEvent event)
		{
			int f = e2f(event);
			// A click needs a release on the same positive field that was pressed, with no drag to
			// another field in between; otherwise listeners get only the up event.
			if (f == previous && previous_lmb && f > 0)
				click(f, event);
			else
				if ((event.getModifiers() & MouseEvent.BUTTON1_MASK)==MouseEvent.BUTTON1_MASK) {
				for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();) {
					BoardListener boardListener = e.nextElement();
					if (boardListener.isEnabled()) boardListener.onLeftUp(f);
				}
			}
			else {
				for (Enumeration<BoardListener> e = boardListeners.elements(); e.hasMoreElements();) {
					BoardListener boardListener = e.nextElement();
					if (boardListener.isEnabled())
						boardListener.onRightUp(f);
				}
			}
			previous_lmb = false;
			// Reset so the next release without a press cannot match a stale field.
			previous = -1;
		}

		private void click(int x, MouseEvent e)
		{
			
			if (x > 0) {
		
			if ((e.getModifiers() & MouseEvent.BUTTON1_MASK)==MouseEvent.BUTTON1_MASK) {
				  // left button actions
				for (Enumeration<BoardListener> y = boardListeners.elements(); y.hasMoreElements();) {
					BoardListener boardListener = y.nextElement();
					if (boardListener.isEnabled()) {
					   boardListener.onLeftClick(x);
					   // A click also delivers the matching up event, so listeners see onLeftUp
					   // either way.
					   boardListener.onLeftUp(x);
					}
				}
			} else {
				  for (Enumeration<BoardListener> y = boardListeners.elements(); y.hasMoreElements();) {
					BoardListener boardListener = y.nextElement();
					if (boardListener.isEnabled()) {
					  boardListener.onRightClick(x);
					  boardListener.onRightUp(x);
					}
				}
			  }
			  
		}
		
		// The border is removed after every release that ends in a click attempt, even when x is
		// not positive.
		if (ImageBoard.this.armField) ImageBoard.this.onDisarmField();	
		}

		private int e2f(MouseEvent e)
		{
			return xy2f(e.getX(), e.getY());
		}

		private int xy2f(int x, int y)
		{
			Point d = computeUpperLeft();
			// With origin (45, 45), offset 10 and squares of 40, a click at (100, 140) gives row
			// div(85, 40) = 2 and column div(45, 40) = 1.
			return rc2f(div(y - d.y - offset, sqsize), div(x - d.x - offset, sqsize));
		}

	}
	
	
}
