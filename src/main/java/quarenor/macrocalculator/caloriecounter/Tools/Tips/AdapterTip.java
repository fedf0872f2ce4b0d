/*
 * Binds a list of Word entries to RecyclerView rows, each showing a name string and an image
 * loaded through Glide from the entry's resource ids. Row taps go from each ItemsViewHolder to one
 * static ClickListener along with the row's adapter position. The list passed to the constructor
 * is held by reference, so items the caller adds later are seen by getItemCount and
 * onBindViewHolder.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import quarenor.macrocalculator.caloriecounter.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterTip extends RecyclerView.Adapter<AdapterTip.ItemsViewHolder>
{

    /**
     * Static, so calling setListener on any AdapterTip instance replaces the listener that every
     * instance's rows report to.
     */
    static ClickListener clickListener;
    private List<Word> wordsList;
    Context mContext;
    public List<Word> favouriteWords = new ArrayList<>();
    int mPreviousPosition = -1;
    public class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView name;
        ImageView image;

        public ItemsViewHolder(View itemView)
        {
            super(itemView);
            name =  itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.b1);

            // The whole row view is the click target; while no listener is set, taps are ignored.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(clickListener != null)
            {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }


    }

    public AdapterTip(Context context, List<Word> wordsList){
        this.wordsList = wordsList;
        this.mContext = context;
        // Points at the same list object as wordsList, cast to ArrayList, so the constructor needs
        // a list that is an ArrayList at runtime or the cast throws ClassCastException.
        this.wordsListDB = (ArrayList<Word>) wordsList;

    }


    @NonNull
    @Override
    public ItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_news, parent, false);
        return new ItemsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemsViewHolder holder, int position)
    {
        Word word = wordsList.get(position);
        // getName yields a string resource id that setText resolves, and the image id is resolved
        // the same way by Glide.
        holder.name.setText(wordsList.get(position).getName());
        Glide.with(holder.itemView.getContext()).load(word.getImage()).into(holder.image);

    }

    @Override
    public int getItemCount() {
        return wordsList.size();
    }

    public interface ClickListener{
        void itemClicked(View view , int position);
    }

    public void setListener(ClickListener clickListener){
        AdapterTip.clickListener = clickListener;
    }



    //GUARDAR DATOS
    public ArrayList<Word> wordsListDB = new ArrayList<>();

}
