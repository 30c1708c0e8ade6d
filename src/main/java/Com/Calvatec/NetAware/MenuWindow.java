package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Vector;

public class MenuWindow extends Window
{
	/**
	 * All menus share these fonts, so the metrics below are fetched once for the class.
	 */
	static Font labelFont = new Font("Serif", Font.PLAIN, 12), titleFont = new Font("Serif", Font.PLAIN, 12);
	static FontMetrics titleMetrics = null, labelMetrics = null;
	static int titleHeight, labelHeight;
	static final int DEFAULT_MIN_WIDTH = 100;

	Component owner; // получатель событий выбора позиции
	private java.util.Vector items = new java.util.Vector();
	private int highlighted; // индекс текущей подсвечиваемой позиции
	public static final int MIN_HEIGHT = 6;
	public static final int RIGHT_MARGIN = 5;
	/**
	 * Sizes start at the empty minimum and grow as visible items are added.
	 */
	public int height = MIN_HEIGHT, width = RIGHT_MARGIN; // размеры всплывающего окна
	private int baseWidth, baseHeight;
	private ListEntry current; // закэшированная позиция
	private Dimension itemSize;
	private Vector bindings; // привязки позиций к подменю
	private MenuWindow submenu;
	private int minWidth = DEFAULT_MIN_WIDTH;

	public MenuWindow(Frame parent)
	{
		this(parent,parent);
	}

	public MenuWindow(Frame parent, Component owner)
	{
		this(parent,owner,DEFAULT_MIN_WIDTH);
	}

	public MenuWindow(Frame parent, Component owner, int min_width)
	{
		super(parent);
		this.owner = owner;
		minWidth = min_width;
		// Only the first constructed menu fetches metrics; later ones reuse the cached heights.
		if (titleMetrics == null)
		{
			titleMetrics = Toolkit.getDefaultToolkit().getFontMetrics(titleFont);
			titleHeight = titleMetrics.getHeight();
		}
		if (labelMetrics == null)
		{
			labelMetrics = Toolkit.getDefaultToolkit().getFontMetrics(labelFont);
			labelHeight = labelMetrics.getHeight();
		}
		highlighted = -1;
	}

	public void updateSize()
	{
		int currentWidth = size().width, currentHeight = size().height;
		// baseWidth and baseHeight are the floor that recalcWidth and removeAllItems fall back to.
		baseWidth = width = (currentWidth < minWidth) ? minWidth : currentWidth;
		baseHeight = (currentHeight < MIN_HEIGHT) ? MIN_HEIGHT : currentHeight; // минимальное пространство даже для пустого всплывающего окна
	}

	/**
	 * Closes the whole chain of open submenus, deepest last; the submenu reference is kept.
	 */
	public void dismiss()
	{
		hide();
		if (submenu != null)
			submenu.dismiss();
	}

	/**
	 * Only an item with visible set grows the size; others are stored but not counted.
	 */
	public void addItem(ListEntry item)
	{
		if (item != null)
		{
			items.addElement(item);
			if (item.visible)
			{
				itemSize = item.getSize();
				height += itemSize.height;
				if (width < itemSize.width)
					width = itemSize.width;
			}
		}
	}

	public void addItemWithSubmenu(ListEntry item, MenuWindow submenu)
	{
		item.setCallback(this); // ссылается на текущее всплывающее меню
		addItem(item);
		// Created on the first submenu binding.
		if (bindings == null)
			bindings = new Vector();
		// Bound by the item's id, which showSubmenu matches against.
		bindings.addElement(new IndexedItem(item.id,submenu));
	}

	/**
	 * First binding with this id wins; the submenu opens at this window's right edge, itemTop
	 * pixels down. Unknown ids do nothing.
	 */
	public void showSubmenu(int itemId, int itemTop)
	{
		int count = bindings.size();
		for (int i = 0; i < count; i++)
		{
			IndexedItem binding = (IndexedItem)bindings.elementAt(i);
			if (binding.itemId == itemId)
			{
				submenu = binding.submenu;
				Point corner = location();
				submenu.resizeToFit();
				submenu.showAt(corner.x + width, corner.y + itemTop);
				return;
			}
		}
	}

	public void hideSubmenu()
	{
		if (submenu != null)
		{
			submenu.dismiss();
			submenu = null;
		}
	}

	public void setItemVisible(int id, boolean visible) // при этом высоту и ширину, возможно, придётся пересчитать
	{
		int index;
		if ((index = indexOfId(id)) != -1)
		{
			current = (ListEntry)items.elementAt(index);
			// The new flag is stored first, so recalcWidth leaves an item being hidden out. A
			// matching flag changes nothing.
			if (current.visible != visible)
			{
				itemSize = current.getSize();
				current.visible = visible;
				if (visible)
				{ // сделать видимой
					height += itemSize.height;
					if (width < itemSize.width)
						width = itemSize.width;
				}
				else
				{ // сделать невидимой, требуется перерасчёт ширины
					height -= itemSize.height; // коррекция итоговой высоты меню
					recalcWidth();
				}
			}
		}
	}

	public boolean isItemVisible(int id)
	{
		int index;
		if ((index = indexOfId(id)) != -1)
		{
			current = (ListEntry)items.elementAt(index);
			return current.visible;
		}
		return false;
	}

	public void insertItemBefore(int id, ListEntry item)
	{
		if (item != null)
		{
			int index;
			// An unknown id leaves the item out entirely.
			if ((index = indexOfId(id)) != -1)
			{
				items.insertElementAt(item, index);
				// Like addItem, only a visible item grows the size.
				if (item.visible)
				{
					itemSize = item.getSize();
					height += itemSize.height;
					if (width < itemSize.width)
						width = itemSize.width;
				}
			}
		}
	}

	public void insertItemAfter(int id, ListEntry item)
	{
		if (item != null)
		{
			int index;
			if ((index = indexOfId(id)) != -1)
			{
				items.insertElementAt(item, index + 1);
				// Like addItem, only a visible item grows the size.
				if (item.visible)
				{
					itemSize = item.getSize();
					height += itemSize.height;
					if (width < itemSize.width)
						width = itemSize.width;
				}
			}
		}
	}

	public void setItemImage(int id, Image image)
	{
		int index;
		if ((index = indexOfId(id)) != -1)
		{
			current = (ListEntry)items.elementAt(index);
			// Must run before setImage, while getSize still reports the old image.
			height -= current.getSize().height; // убрать высоту старого изображения
			current.setImage(image);
			height += current.getSize().height; // добавить высоту нового изображения
		}
	}

	public void replaceItem(int id, ListEntry item)
	{
		int index;
		if ((index = indexOfId(id)) != -1)
		{
			// Read before setElementAt so the old item's height can be subtracted.
			current = (ListEntry)items.elementAt(index);
			items.setElementAt(item, index);
			height = height - current.getSize().height + item.getSize().height;
			recalcWidth(); // может понадобиться перерасчет для обоих размеров
		}
	}

	public void removeItem(int id)
	{
		int index;
		if ((index = indexOfId(id)) != -1)
		{
			current = (ListEntry)items.elementAt(index);
			items.removeElementAt(index);
			if (current.visible)
				height -= current.getSize().height;
			recalcWidth(); // может понадобиться перерасчет для обоих размеров
		}
		// если поле для удаления не найдено, тогда ничего не делается
	}

	public void removeAllItems()
	{
		items.removeAllElements();
		// Restores the baseline from the last updateSize.
		height = baseHeight;
		width = baseWidth;
	}

	/**
	 * On a match, current is left pointing at that item; duplicates resolve to the first.
	 */
	public int indexOfId(int id)
	{ // возвращает -1, если не найден
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			current = (ListEntry)items.elementAt(i);
			if (current.id == id)
				return i; // выпрыгнуть при первом совпадении, и значит, текущее поле сохраняется
		}
		return -1;
	}

	private void highlight(int item)
	{
		// Repaints only the old and new items instead of the whole window.
		if (highlighted != item)
		{
			Graphics g = getGraphics();
			// With no Graphics, highlighted is left unchanged.
			if (g != null)
			{
				if (highlighted != -1)
				{
					current = (ListEntry)items.elementAt(highlighted);
					current.paint(g, width - RIGHT_MARGIN, false);
				}
				highlighted = item;
				if (highlighted != -1)
				{
					current = (ListEntry)items.elementAt(highlighted);
					current.paint(g, width - RIGHT_MARGIN, true);
				}
				g.dispose();
			}
		}
	}

	public void paint(Graphics g)
	{
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, width, height);

		// объёмная рамка окна
		g.setColor(Color.white);
		g.drawLine(1, 1, width - 3, 1);
		g.drawLine(1, 1, 1, height - 2);
		g.setColor(Color.darkGray);
		g.drawLine(width - 2, 1, width - 2, height - 2);
		g.drawLine(1, height - 2, width - 2, height - 2);
		g.setColor(Color.black);
		g.drawLine(width - 1, 0, width - 1, height - 1);
		g.drawLine(0, height - 1, width - 1, height - 1);

		// y is threaded through each item, so items stack in list order.
		int count = items.size(), y = 2; // оставить немного свободного пространства сверху
		for (int i = 0; i < count; i++)
		{
			current = (ListEntry)items.elementAt(i);
			y = current.paintAt(g, y, width - RIGHT_MARGIN, i == highlighted);
		}
	}

	private void recalcWidth()
	{
		// Width never drops below baseWidth; hidden items don't count.
		width = baseWidth;
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			ListEntry item = (ListEntry)items.elementAt(i);
			itemSize = item.getSize();
			if (item.visible && width < itemSize.width)
				width = itemSize.width;
		}
	}

	public void resizeToFit()
	{
		resize(width, height);
	}

	public void showAt(int x, int y)
	{
		// A reopened menu starts with nothing highlighted.
		highlighted = -1;
		resizeToFit();
		super.move(x, y);
		super.show();
	}

	public boolean keyDown(Event e, int key)
	{
		if (key == Event.ESCAPE)
			dismiss();
		// Every key is consumed, not just Escape.
		return true;
	}

	public boolean mouseDrag(Event e, int x, int y)
	{
		return mouseMove(e, x, y); // обработка та же, что и в mouseMove()
	}

	public boolean mouseMove(Event e, int x, int y)
	{
		for (int i = 0; i < items.size(); i++)
		{
			current = (ListEntry)items.elementAt(i);
			if (current.isHit(y))
			{ // позиция под курсором
				// Only TYPE_ICON and TYPE_CALLBACK may be highlighted; any other item under the cursor
				// clears the highlight.
				if (current.kind == ListEntry.TYPE_ICON || current.kind == ListEntry.TYPE_CALLBACK)
					highlight(i); // позиция доступна для выделения
				else
					highlight(-1); // позиция меню не доступна для выделения
				return true;
			}
		}
		return true; // позиция под курсором не найдена
	}

	public boolean handleEvent(Event e)
	{
		// Mouse-up and action events are routed here directly; everything else goes to the default
		// handling.
		if (e.id == Event.MOUSE_UP)
			return mouseUp(e, e.x, e.y);
		else if (e.id == Event.ACTION_EVENT)
			return action(e, e.target);
		else
			return super.handleEvent(e);
	}

	public boolean action(Event e, Object what) // скрыть окно и передать событие владельцу
	{
		dismiss();
		owner.deliverEvent(e);
		return true;
	}

	public boolean mouseUp(Event e, int x, int y)
	{
		if (highlighted != -1)
		{
			// Hidden before the owner handles the event; the event carries the highlighted item
			// itself.
			dismiss();
			owner.deliverEvent(new Event(this, Event.ACTION_EVENT, items.elementAt(highlighted)));
		}
		return true;
	}

	public boolean mouseExit(Event e, int x, int y)
	{
		if (submenu == null) // не снимать подсветку, пока открыто подменю
			highlight(-1);
		return true;
	}

	public void clearSubmenu()
	{
		submenu = null; // только забыть ссылку, без hide() и dispose()
	}
}
