/*
 * Turns sections into one flat adapter in which each section takes a header row followed by its
 * items. Subclasses supply per-section counts, items and views. The final getCount, getItem,
 * getItemId, getItemViewType and getView turn each flat position into a section index and an index
 * within that section, then call those methods. Counts and lookups are cached lazily and only
 * cleared by the two notify methods, so every data change must go through one of them.
 */
package com.velvivex.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 带分区类别的Adapter； 只需实现下面6个方法 public abstract Object getSectionItem(int section, int
 * position); 获取某一分区的某一索引的item内容，此方法将作为getItem()的实现依据。 public abstract long
 * getSectionItemId(int section, int position); 获取某一分区的某一索引的item的ID，此方法将作为
 * getItemId()的实现依据。 public abstract int getSectionCount(); 获取分区数目。 public abstract
 * int getItemCountInSection(int section); 获取某一分区的元素数（不包括header）。 public abstract View
 * getItemView(int section, int position, View convertView, ViewGroup parent);
 * 获取某一Item的View。 public abstract View getHeaderView(int section, View convertView, ViewGroup
 * parent); 获取某一header的View。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements
		SectionAdapter
{
	/**
	 * Both defaults are 0. getItemViewType offsets headers by getItemViewTypeCount(), so headers
	 * report 1 and items 0.
	 */
	private static int headerViewType = 0;
	private static int itemViewType = 0;

	/**
	 * Maps a flat position to its section index; each entry is filled on the first lookup of that
	 * position.
	 */
	private SparseArray<Integer> sectionCache = new SparseArray<Integer>();
	/**
	 * Maps a flat position to its index within its section; a header position stores -1.
	 */
	private SparseArray<Integer> positionCache = new SparseArray<Integer>();
	/**
	 * Maps a section index to its item count, which excludes the header.
	 */
	private SparseArray<Integer> itemCountCache = new SparseArray<Integer>();
	/**
	 * -1 marks a count that has not been computed yet.
	 */
	private int cachedTotalCount = -1;
	private int cachedSectionCount = -1;

	public abstract Object getSectionItem(int section, int position);

	public abstract long getSectionItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getItemCountInSection(int section);

	public abstract View getItemView(int section, int position,
			View convertView, ViewGroup parent);

	@Override
	public abstract View getHeaderView(int section, View convertView,
			ViewGroup parent);

	/**
	 * Header types are numbered from getItemViewTypeCount() upward, so getHeaderViewType must
	 * return values below this count.
	 */
	public int getHeaderViewTypeCount()
	{
		return 1;
	}


	/**
	 * Item types must lie in the range 0 to this count minus one; header types are numbered after
	 * them.
	 */
	public int getItemViewTypeCount()
	{
		return 1;
	}

	public int getSectionItemViewType(int section, int position)
	{
		return itemViewType;
	}

	@Override
	public int getHeaderViewType(int section)
	{
		return headerViewType;
	}

	@Override
	public final int getCount()
	{
		// For example, two sections with 2 and 3 items give (1+2)+(1+3) = 7 rows.
		if (cachedTotalCount < 0)
		{
			int total = 0;

			int sectionCount = getCachedSectionCount();
			for (int i = 0; i < sectionCount; i++)
			{
				// 分区标题也算一项，所以要加1
				total = total + 1 + getCachedItemCount(i);
			}
			cachedTotalCount = total;
		}
		return cachedTotalCount;
	}

	private int getCachedSectionCount()
	{
		if (cachedSectionCount < 0)
		{
			cachedSectionCount = getSectionCount();
		}
		return cachedSectionCount;
	}

	private int getCachedItemCount(int section)
	{
		int count = -1;
		Integer countInt = itemCountCache.get(section);
		if (countInt != null)
		{
			count = countInt.intValue();
		}
		else
		{
			count = getItemCountInSection(section);
			itemCountCache.put(section, count);
		}
		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		int sectionIndex = getSectionForPosition(position);
		// A header position yields positionInSection -1, so getSectionItem and getSectionItemId
		// must accept that index.
		int positionInSection = getPositionInSection(position);
		return getSectionItem(sectionIndex, positionInSection);
	}

	@Override
	public final long getItemId(int position)
	{
		int sectionIndex = getSectionForPosition(position);
		int positionInSection = getPositionInSection(position);
		return getSectionItemId(sectionIndex, positionInSection);
	}

	@Override
	public final boolean isHeader(int position)
	{
		boolean result = false;
		// This walks the section starts from 0 on every call, with no cache. With sections of 2
		// and 3 items the starts are 0 and 3, so position 3 is a header and position 4 is not.
		int posCount = 0;

		int sectionCount = getCachedSectionCount();
		for (int i = 0; i < sectionCount; i++)
		{
			if (position == posCount)
			{
				result = true;
				break;
			}
			else if (position < posCount)
			{
				result = false;
				break;
			}
			else
			{
				// 下一个分区：header占一项，再加上该分区的元素数
				posCount = posCount + 1 + getCachedItemCount(i);
			}
		}

		return result;
	}

	@Override
	public final int getSectionForPosition(int position)
	{
		// A position past the last row matches no section, returns 0 and is not cached.
		int result = 0;
		Integer sectionInt = sectionCache.get(position);
		if (sectionInt != null)
		{
			result = sectionInt.intValue();
		}
		else
		{
			int posCount = 0;
			int sectionCount = getCachedSectionCount();
			for (int i = 0; i < sectionCount; i++)
			{
				int itemsInSection = getCachedItemCount(i);
				int sectionStartPostion = posCount;
				// Rows from sectionStartPostion to posCount-1 belong to section i; with 2 and 3
				// items, section 1 spans rows 3 to 6.
				posCount = posCount + 1 + itemsInSection;

				// 是否在这个分区内（包括header）
				if (position < posCount && position >= sectionStartPostion)
				{
					sectionCache.put(position, i);
					result = i;
					break;
				}
			}
		}
		return result;
	}

	public int getPositionInSection(int position)
	{
		// An out-of-range position also falls back to 0 here and is not cached.
		int result = 0;
		Integer indexInt = positionCache.get(position);
		if (indexInt != null)
		{
			result = indexInt.intValue();
		}
		else
		{
			int posCount = 0;
			int indexInSection = 0;

			int sectionCount = getCachedSectionCount();
			for (int i = 0; i < sectionCount; i++)
			{
				int itemsInSection = getCachedItemCount(i);
				int sectionStartPostion = posCount;
				posCount = posCount + 1 + itemsInSection;

				// 是否在这个分区内
				if (position < posCount && position >= sectionStartPostion)
				{
					// Subtracting 1 skips the header: with section 1 starting at row 3, position 4
					// becomes item 0 and the header itself becomes -1.
					indexInSection = position - sectionStartPostion - 1;
					positionCache.put(position, indexInSection);
					result = indexInSection;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public final int getItemViewType(int position)
	{
		// Header types are shifted past the item range, so headers and items never share a
		// recycling pool.
		if (isHeader(position))
		{
			return getItemViewTypeCount()
					+ getHeaderViewType(getSectionForPosition(position));
		}
		else
		{
			return getSectionItemViewType(getSectionForPosition(position),
					getPositionInSection(position));
		}
	}

	@Override
	public final View
			getView(int position, View convertView, ViewGroup parent)
	{
		View result = null;
		// The list hands back a convertView of the same type, so header and item views are
		// recycled apart as long as the type methods match the views returned.
		if (isHeader(position))
		{
			int sectionIndex = getSectionForPosition(position);
			result = getHeaderView(sectionIndex, convertView, parent);
		}
		else
		{
			int sectionIndex = getSectionForPosition(position);
			int itemIndex = getPositionInSection(position);
			result = getItemView(sectionIndex, itemIndex, convertView, parent);
		}
		return result;
	}

	@Override
	public final int getViewTypeCount()
	{
		return getHeaderViewTypeCount() + getItemViewTypeCount();
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The caches are emptied before observers are notified, so observers that query counts
		// again recompute them from the new data.
		sectionCache.clear();
		positionCache.clear();
		itemCountCache.clear();
		cachedTotalCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated()
	{
		sectionCache.clear();
		positionCache.clear();
		itemCountCache.clear();
		cachedTotalCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}
}
